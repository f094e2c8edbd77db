/*
 * Extends the library VideoView to hold a container, a controller and a cache flag, and to report
 * play state changes to one callback. setPlayState lets the superclass apply the new state first,
 * then passes it to the callback. When the player enters idle from any other state, it also calls
 * onPlayerReleased. The container, controller and cache flag are only stored here, and the
 * container can be read back.
 */
package com.app.player.ikj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.dueeeke.videoplayer.player.VideoView;

/**
 * The app's video player: plays in the container it is given and tells a callback of its states.
 */
public class IjkVideoView extends VideoView {

    public interface StateChangedCallback {
        void onPlayerStateChanged(IjkVideoView videoView, int type);

        void onPlayerReleased();

        void onPlayModeChanged(IjkVideoView videoView, int mode);
    }

    /**
     * Holds one listener at most. A later set replaces it, and null stops the reports.
     */
    private StateChangedCallback callback;
    private ViewGroup playerContainer;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStateChangedCallback(StateChangedCallback callback) {
        this.callback = callback;
    }

    public void setPlayerContainer(ViewGroup container, boolean fullScreen) {
        playerContainer = container;
    }

    private boolean canCache;
    private com.app.player.StandardVideoController controller;

    /** Whether the played file is kept for the next time. */
    public void setCanCache(boolean canCache) {
        this.canCache = canCache;
    }

    public void setVideoController(com.app.player.StandardVideoController controller) {
        this.controller = controller;
    }

    public ViewGroup getPlayerContainer() {
        return playerContainer;
    }

    @Override
    protected void setPlayState(int state) {
        // Read before super.setPlayState runs, so it compares against the state being left. Going
        // from playing to idle gives true; going from idle to idle gives false.
        boolean released = state == STATE_IDLE && playState != STATE_IDLE;
        super.setPlayState(state);
        if (callback != null) {
            callback.onPlayerStateChanged(this, state);
            if (released) {
                callback.onPlayerReleased();
            }
        }
    }
}
