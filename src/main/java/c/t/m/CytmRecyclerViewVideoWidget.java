/*
 * Hosts a scrolling list whose rows can show one shared, muted, looping video player.
 * onCreateContent enables playback on mobile networks, builds the player and its controller, then
 * watches rows leaving the window so that an inline player in a departing row is released. When
 * the player returns to the idle state it is detached from its parent and the playing position is
 * cleared. Pausing the host also releases the player.
 */
package c.t.m;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import c.t.m.dynamiclist.R;

import com.app.activity.BaseWidget;
import com.app.player.StandardVideoController;
import com.app.player.ikj.IjkVideoView;
import com.app.util.DisplayHelper;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import outline.RoundOutlineProvider;

import mvp.MineDynamicContract;

public class CytmRecyclerViewVideoWidget extends BaseWidget {

    /**
     * Must be assigned before onCreateContent runs, because that method registers a detach
     * listener on it.
     */
    public SwipeRecyclerView recyclerView;
    public IjkVideoView videoView;
    public StandardVideoController videoController;
    /**
     * A value of -1 means no row currently holds the player; both the idle callback and
     * releasePlayer reset it to -1.
     */
    public int playingPosition = -1;
    /**
     * Records the position that was playing when the player last went idle.
     */
    public int lastPlayingPosition;

    public CytmRecyclerViewVideoWidget(Context context) {
        super(context);

    }

    public CytmRecyclerViewVideoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CytmRecyclerViewVideoWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Builds the single player instance shared by all rows: uncached, looping, muted and clipped
     * to 5dp rounded corners. It must run before releasePlayer, which uses videoView without a
     * null check.
     */
    public void initPlayer() {
        videoView = new IjkVideoView(getActivity());
        videoView.setCanCache(false);
        videoView.setLooping(true);
        videoView.setMute(true);
        videoView.setOutlineProvider(new RoundOutlineProvider(DisplayHelper.dp2px(5)));
        videoView.setClipToOutline(true);
        videoView.setScreenScaleType(5);
        videoView.setOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                // Back to idle: detach the player and forget the playing item
                if (playState == 0) {
                    removeFromParent(videoView);
                    lastPlayingPosition = playingPosition;
                    playingPosition = -1;
                }
            }
        });
        // The controller is made non-interactive, with no loading indicator and no gestures, and
        // it is neither focusable nor clickable.
        videoController = new StandardVideoController(getActivity());
        videoController.setShowLoading(false);
        videoController.setGestureEnabled(false);

        videoController.setFocusable(false);
        videoController.setClickable(false);
        videoView.setVideoController(videoController);
    }

    public void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        // Only a FrameLayout parent is handled; under any other parent the view stays attached.
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(view);
        }
    }

    public void stopPlayback(){
        releasePlayer();
    }

    public void initExtras() {
    }

    public void releasePlayer() {
        // Releasing comes first, then full screen is left and portrait is forced, so a full-screen
        // landscape session does not outlive playback.
        videoView.release();
        if (videoView.isFullScreen()) {
            videoView.stopFullScreen();
        }
        if (getActivity() != null && getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        playingPosition = -1;
    }

    @Override
    public void onCreateContent() {
        VideoViewManager.instance().setPlayOnMobileNetwork(true);
        initPlayer();
        initExtras();
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // Rows without a player_container are skipped. The container is cast to
                // RelativeLayout, so the row layout must use that type.
                View playerContainer = view.findViewById(R.id.player_container);
                if (playerContainer == null) {
                    return;
                }
                View v = ((RelativeLayout) playerContainer).getChildAt(0);
                // Full-screen playback survives its row scrolling away; only an inline player in
                // the detached row is released.
                if (v != null && v == videoView && !videoView.isFullScreen()) {
                    releasePlayer();
                }
            }
        });
    }

    @Override
    public void addViewAction() {

    }

    @Override
    public MineDynamicContract getPresenter() {
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing releases the player instead of pausing it, and onResume does not restart it.
        stopPlayback();
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
