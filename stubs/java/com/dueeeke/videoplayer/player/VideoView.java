// Replacement for the DKVideoPlayer library's VideoView (no registry here serves it). Decoding and
// drawing video is a device's work: this view keeps the url and the play state that its callers
// and controllers read, and shows nothing itself.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VideoView extends FrameLayout {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;

    protected String url;
    protected int playState = STATE_IDLE;
    protected boolean looping, mute, fullScreen;
    protected int screenScaleType;
    private OnStateChangeListener stateListener;

    public interface OnStateChangeListener {
        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);
    }

    public static class SimpleOnStateChangeListener implements OnStateChangeListener {
        @Override
        public void onPlayerStateChanged(int playerState) {
        }

        @Override
        public void onPlayStateChanged(int playState) {
        }
    }

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Goes straight to playing, without the library's preparing states, and only when a url is
     * set; nothing is decoded or shown.
     */
    public void start() {
        if (url != null && !url.isEmpty()) {
            setPlayState(STATE_PLAYING);
        }
    }

    public void pause() {
        if (playState == STATE_PLAYING) {
            setPlayState(STATE_PAUSED);
        }
    }

    public void release() {
        setPlayState(STATE_IDLE);
    }

    public boolean isPlaying() {
        return playState == STATE_PLAYING;
    }

    public int getCurrentPlayState() {
        return playState;
    }

    protected void setPlayState(int state) {
        playState = state;
        if (stateListener != null) {
            stateListener.onPlayStateChanged(state);
        }
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        stateListener = listener;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setScreenScaleType(int screenScaleType) {
        this.screenScaleType = screenScaleType;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Only the flag changes and onPlayerStateChanged is never called, unlike the library, which
     * takes the view full screen and reports it.
     */
    public void startFullScreen() {
        fullScreen = true;
    }

    public void stopFullScreen() {
        fullScreen = false;
    }
}
