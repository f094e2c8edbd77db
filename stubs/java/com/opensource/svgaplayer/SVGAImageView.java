// Stand-in for the SVGAPlayer animation view: decoding and drawing SVGA files would outgrow every
// caller here, and no animation file ships with the app, so this view keeps the settings it is
// given and shows its image (none by default).
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SVGAImageView extends AppCompatImageView {

    public enum FillMode {
        Backward, Forward
    }

    protected int loops;
    protected boolean clearsAfterStop = true;
    protected FillMode fillMode = FillMode.Forward;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public void setFillMode(FillMode fillMode) {
        this.fillMode = fillMode;
    }

    public void stopAnimation() {
    }
}
