/*
 * A vertical view with a state label above a container that holds the local video surface during a
 * PK. updateFightStatus moves that surface: FIGHTING detaches the given SurfaceView from its
 * parent and adds it to the container, and IDLE removes it again, hands it to the callback's
 * onLocalSurfaceChanged and forgets it. Fight and score updates only rewrite the label. Tapping
 * the label asks the callback for the ranking. release drops the callback and empties the
 * container.
 */
package k.i.w.i.m.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.model.protocol.bean.LiveFight;

import livewidget.LiveWidgetPresenter;
import pk.PkStatus;

/**
 * The host's PK window: this host's video beside the other's, the fight's state and scores.
 * Hidden while no PK runs.
 */
public class LivePKViewKiwi extends LinearLayout {
    public interface PkCallback {
        void onOtherAnchorClick();

        void onLocalSurfaceChanged(SurfaceView surfaceView);

        void showPkRanking(boolean showQuit);

        void onOtherMicChanged(boolean mute);
    }

    public LiveWidgetPresenter presenter;
    public PkCallback callback;
    public FrameLayout localContainer;
    public TextView stateText;
    public SurfaceView localSurface;

    public LivePKViewKiwi(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        stateText = new TextView(context);
        addView(stateText);
        localContainer = new FrameLayout(context);
        // Height 0 with weight 1 lets the container fill all space left below the label.
        addView(localContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        stateText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback may be unset or already cleared by release.
                if (callback != null) {
                    callback.showPkRanking(false);
                }
            }
        });
    }

    public void setPresenter(LiveWidgetPresenter presenter) {
        this.presenter = presenter;
    }

    public void setCallBack(PkCallback callback) {
        this.callback = callback;
    }

    /**
     * FIGHTING takes the local surface into the PK window; IDLE hands it back; the other
     * statuses show the fight.
     */
    public void updateFightStatus(int status, Object data) {
        if (status == PkStatus.IDLE) {
            setVisibility(GONE);
            // The surface is taken out before it is handed back, so the receiver can attach it
            // elsewhere. If no FIGHTING came first, the callback receives null.
            localContainer.removeAllViews();
            if (callback != null) {
                callback.onLocalSurfaceChanged(localSurface);
            }
            localSurface = null;
        } else if (status == PkStatus.FIGHTING && data instanceof SurfaceView) {
            localSurface = (SurfaceView) data;
            // A view that still has a parent cannot be added to another, so it is detached first.
            if (localSurface.getParent() != null) {
                ((ViewGroup) localSurface.getParent()).removeView(localSurface);
            }
            localContainer.addView(localSurface);
            setVisibility(VISIBLE);
            stateText.setText("PK中");
        } else if (data instanceof LiveFight) {
            refreshFight((LiveFight) data);
        }
    }

    public void updateOtherLiveStatus(LiveFight fight) {
        updateLiveStatus(fight);
    }

    public void updateScore(LiveFight fight, boolean mine) {
        refreshFight(fight);
    }

    public void refreshFight(LiveFight fight) {
        // For rooms 12 and 34 the label reads "PK 12 : 34".
        stateText.setText("PK " + fight.getRoom_id() + " : " + fight.getOther_room_id());
    }

    public void updateLiveStatus(LiveFight fight) {
        // A live status of 0 leaves the label unchanged.
        if (fight.getLive_status() != 0) {
            stateText.setText(fight.getLive_describe());
        }
    }

    public void release() {
        // Unlike IDLE, the surface is only removed here: it is not passed to the callback, and
        // localSurface still refers to it.
        callback = null;
        localContainer.removeAllViews();
    }
}
