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

import livestate.PkStatus;

/**
 * A PK battle as the viewer of one side sees it: the two hosts' videos side by side (this room's
 * on the left), the opponent's mic and live state, and the fight's state in words.
 */
public class SeeLivePKViewKiwi extends LinearLayout {

    public interface PkViewListener {
        void onVideoViewReady(SurfaceView videoView);

        void onOtherAnchorClick();

        void onOtherMicToggle(boolean isMySide);

        void onFightUpdate(LiveFight liveFight);

        void onRankClick(boolean isMySide);
    }

    private PkViewListener listener;
    private final FrameLayout myVideo;
    private final FrameLayout otherVideo;
    private final TextView stateText;
    private boolean otherMicMuted;
    private int otherVideoUid;

    public SeeLivePKViewKiwi(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout videos = new LinearLayout(context);
        myVideo = new FrameLayout(context);
        otherVideo = new FrameLayout(context);
        videos.addView(myVideo, new LayoutParams(0, -1, 1));
        videos.addView(otherVideo, new LayoutParams(0, -1, 1));
        addView(videos, new LayoutParams(-1, (int) (getResources().getDisplayMetrics().widthPixels * 0.71)));
        stateText = new TextView(context);
        addView(stateText);
        myVideo.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRankClick(true);
            }
        });
        otherVideo.setOnClickListener(v -> {
            if (listener != null) {
                listener.onOtherAnchorClick();
            }
        });
        stateText.setOnClickListener(v -> {
            if (listener != null) {
                listener.onOtherMicToggle(!otherMicMuted);
            }
        });
    }

    public void setCallBack(PkViewListener listener) {
        this.listener = listener;
    }

    /** Shows the battle from its start until its end. */
    public void setPkStatus(int status, LiveFight fight) {
        setVisibility(status == PkStatus.END ? GONE : VISIBLE);
        if (status == PkStatus.END && myVideo.getChildAt(0) instanceof SurfaceView) {
            SurfaceView videoView = (SurfaceView) myVideo.getChildAt(0);
            myVideo.removeView(videoView);
            if (listener != null) {
                listener.onVideoViewReady(videoView);
            }
        }
        if (fight != null) {
            updateLiveStatus(fight);
        }
    }

    /** Moves the room's video into this room's half; back to the full screen at the end. */
    public void bindVideo(int status, SurfaceView videoView) {
        if (videoView == null) {
            return;
        }
        if (videoView.getParent() != myVideo) {
            if (videoView.getParent() != null) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            myVideo.addView(videoView, new FrameLayout.LayoutParams(-1, -1));
        }
    }

    /** The fight's video changed (mine: it is this room's side). */
    public void updatePkVideo(LiveFight liveFight, boolean mine) {
        (mine ? myVideo : otherVideo).setVisibility(liveFight.getLive_status() == 0 ? VISIBLE : INVISIBLE);
    }

    public void setOtherMicMuted(boolean muted) {
        otherMicMuted = muted;
        stateText.setText(muted ? "对方麦克风已关闭" : "");
    }

    public void setOtherRanks(Object ranks, boolean mine) {
    }

    public void updateFight(LiveFight liveFight) {
        updateLiveStatus(liveFight);
    }

    public void refreshFight(LiveFight liveFight) {
        if (liveFight != null) {
            updateLiveStatus(liveFight);
        }
    }

    /** The opponent's live state: on (0), away (1) or closed (2), in words. */
    public void updateLiveStatus(LiveFight liveFight) {
        otherVideo.setVisibility(liveFight.getLive_status() == 0 ? VISIBLE : INVISIBLE);
        stateText.setText(liveFight.getLive_describe());
    }

    /** The opponent's video is the engine's stream of that uid in this fight. */
    public void setOtherVideoUid(int fightId, Integer uid) {
        otherVideoUid = uid;
        otherVideo.setTag(fightId);
    }
}
