/*
 * Keeps one shared IjkVideoView that plays muted, looping clips inside rows of a SwipeRecyclerView
 * that a subclass builds. Subclasses set up the list in initList and place the player in
 * startPlayback. This class stops playback when the row holding the player scrolls off or the
 * widget pauses, and on resume it restarts the position it last recorded. playPosition and
 * resumePosition use -1 for "none" and are shared by the state listener, releaseVideo and
 * resumePlayback.
 */
package com.module;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseWidget;
import com.app.player.StandardVideoController;
import com.app.player.ikj.IjkVideoView;
import com.app.presenter.BasePresenter;
import com.app.util.DisplayHelper;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.module.dynamiclist.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class RecyclerViewVideoWidget extends BaseWidget {

    public RecyclerViewVideoWidget(Context context) {
        super(context);
    }

    public RecyclerViewVideoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewVideoWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected IjkVideoView videoView;
    protected StandardVideoController videoController;
    /**
     * Position of the row now playing, or -1 when none; releaseVideo and the idle-state listener
     * reset it.
     */
    protected int playPosition = -1;
    /**
     * Row to restart in onResume. It starts at -1 because it copies playPosition at construction,
     * and afterwards only the idle-state listener changes it.
     */
    protected int resumePosition = playPosition;
    protected SwipeRecyclerView recyclerView;

    /**
     * Builds the player once: caching is off, and it loops muted, clipped to a 5 dp rounded
     * outline and center-cropped. The controller has loading, gestures, focus and clicks turned
     * off.
     */
    protected void initVideoView() {
        videoView = new IjkVideoView(getActivity());
        videoView.setCanCache(false);
        videoView.setLooping(true);
        videoView.setMute(true);
        videoView.setOutlineProvider(new RoundOutlineProvider(DisplayHelper.dp2px(5)));
        videoView.setClipToOutline(true);
        videoView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
        videoView.setOnStateChangeListener(new VideoView.SimpleOnStateChangeListener(){
            @Override
            public void onPlayStateChanged(int playState) {
                // On idle the player is pulled out of its row, and the position it was playing is
                // kept for resumePlayback before playPosition is cleared.
                if (playState == VideoView.STATE_IDLE) {
                    removeFromParent(videoView);
                    resumePosition = playPosition;
                    playPosition = -1;
                }
            }
        });
        videoController = new StandardVideoController(getActivity());
        videoController.setShowLoading(false);
        videoController.setGestureEnabled(false);
        videoController.setFocusable(false);
        videoController.setClickable(false);
        videoView.setVideoController(videoController);
    }

    @Override
    protected void onCreateContent() {
        VideoViewManager.instance().setPlayOnMobileNetwork(true);
        // initVideoView runs before initList so list setup can use videoView. initList must assign
        // recyclerView, or the listener registration below fails on null.
        initVideoView();
        initList();
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                RelativeLayout playerContainer = view.findViewById(R.id.player_container);
                if (playerContainer == null) {
                    return;
                }
                View v = playerContainer.getChildAt(0);
                // A release happens only when the detached row's player_container holds the shared
                // player as its first child, and never in full screen. Rows without the player can
                // scroll away without stopping playback.
                if (v != null && v == videoView && !videoView.isFullScreen()) {
                    releaseVideo();
                }
            }

            @Override
            public void onChildViewAttachedToWindow(View view) {

            }
        });
    }

    // Subclasses set up the list here.
    public void initList(){

    }

    @Override
    protected void addViewAction() {

    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayback();
    }

    protected void pausePlayback() {
        releaseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumePlayback();
    }

    protected void resumePlayback() {
        // -1 means nothing was playing when the player last went idle, so there is nothing to
        // restart.
        if (resumePosition == -1) {
            return;
        }
        startPlayback(resumePosition);
    }

    // Subclasses start playback for the item at the given position.
    protected void startPlayback(int position) {
    }

    /**
     * Releases the player, leaves full screen if needed and forces the activity back to portrait,
     * then clears playPosition so no row counts as playing.
     */
    protected void releaseVideo() {
        videoView.release();
        if (videoView.isFullScreen()) {
            videoView.stopFullScreen();
        }
        if (getActivity() != null && getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        playPosition = -1;
    }

    /**
     * A null view or a non-ViewGroup parent leaves things untouched, so callers may pass a player
     * that is not attached.
     */
    protected void removeFromParent(View videoPlayer) {
        if (videoPlayer == null) {
            return;
        }
        ViewParent parent = videoPlayer.getParent();
        // Any ViewGroup parent, such as a row's RelativeLayout container, is detached.
        if (parent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parent;
            viewGroup.removeView(videoPlayer);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

}
