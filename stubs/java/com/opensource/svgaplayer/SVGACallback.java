// Replacement for the SVGAPlayer library's SVGACallback: told when an animation finishes, repeats,
// steps or pauses.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);

    void onPause();
}
