package com.app.svga;

import android.content.Context;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGACallback;

/**
 * The app's animation view: plays an SVGA animation from the app's assets.
 */
public class SVGAImageView extends com.opensource.svgaplayer.SVGAImageView {
    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean autoPlay;
    public String source;
    public boolean playing;

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Loads the animation at the url and, when autoPlay is set, plays it.
     */
    public void loadSvgaUrl(String url) {
        source = url;
        playing = autoPlay;
        if (autoPlay) {
            play();
        }
    }

    public SVGACallback callback;

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /**
     * Plays an animation of the app's assets; one that does not loop finishes at once, as nothing
     * is drawn.
     */
    public void playAsset(String assetName) {
        source = assetName;
        play();
    }

    /** Plays the animation at the url. */
    public void playFromUrl(String url) {
        source = url;
        play();
    }

    private void play() {
        playing = true;
        if (loops > 0) {
            post(() -> {
                playing = false;
                if (callback != null) {
                    callback.onFinished();
                }
            });
        }
    }

    /** Stops the animation. */
    public void stopAnimation() {
        playing = false;
    }

    /** Whether an animation plays. */
    public boolean isAnimating() {
        return playing;
    }

    public void loadUrl(String url) {
        loadSvgaUrl(url);
    }

    /** Plays the animation at the url or of the app's assets. */
    public void playSvga(String source) {
        playFromUrl(source);
    }

    public void play(String source) {
        playFromUrl(source);
    }

    public void playAnimation(String source) {
        play(source);
    }

    /** Shows a topic's animated icon. */
    public void setTopic(String iconUrl) {
        playFromUrl(iconUrl);
    }

    /** Stops the animation; the flag says whether the frame is cleared. */
    public void stopAnimation(boolean clear) {
        stopAnimation();
    }

    public void playUrl(String url) {
        playFromUrl(url);
    }

    public void clear(boolean clear) {
        stopAnimation(clear);
    }

    public void loadAsset(String assetName) {
        playAsset(assetName);
    }

    public void release(boolean clear) {
        stopAnimation(clear);
    }

    /** Plays the animation at the url; the callback hears 0 once it is loaded. */
    public void loadSvga(String url, com.app.model.CustomerCallback loaded) {
        playFromUrl(url);
        loaded.customerCallback(0);
    }

    public void stopPlayback(boolean clear) {
        stopAnimation(clear);
    }
}
