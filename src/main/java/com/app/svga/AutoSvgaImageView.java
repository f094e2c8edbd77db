package com.app.svga;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An animation view that plays as soon as it is given an animation.
 */
public class AutoSvgaImageView extends SVGAImageView {
    public AutoSvgaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAutoPlay(true);
    }
}
