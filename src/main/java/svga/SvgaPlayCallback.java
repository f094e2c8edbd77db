package svga;

import com.opensource.svgaplayer.SVGACallback;

/**
 * The SVGA player's callback (SVGACallback) under the names some callers give it.
 */
public interface SvgaPlayCallback extends SVGACallback {
    void onStep(int loopIndex, double frameIndex);

    void onFinished();

    void onRepeat();

    default void onPause() {
    }
}
