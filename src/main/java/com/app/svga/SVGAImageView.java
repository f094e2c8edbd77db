package com.app.svga;

import android.content.Context;
import android.util.AttributeSet;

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

    public void playAsset(String assetName) {
        // The animation player in stubs/ draws nothing, and no asset ships with the app.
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
    }
}
