/*
 * Adapts SVGACallback's onFinished, onRepeat and onStep onto hooks with animation-style names,
 * each empty by default, so a subclass overrides only the ones it uses.
 */
package animation;

import com.opensource.svgaplayer.SVGACallback;

/**
 * Hears a one-off animation start, step and end; callers answer under the names they know.
 */
public abstract class LikeAnimationListener implements SVGACallback {

    public void onAnimationStart() {
    }

    public void onAnimationEnd() {
    }

    public void onAnimationUpdate(int currentFrame, double percentage) {
    }

    public void onAnimationRepeat() {
    }

    public void onAnimationStep(int currentFrame, double percentage) {
    }

    public void onProgress(int frame, double percentage) {
    }

    @Override
    public void onFinished() {
        onAnimationEnd();
    }

    @Override
    public void onRepeat() {
        onAnimationRepeat();
    }

    @Override
    public void onStep(int frame, double percentage) {
        // One frame step reaches three hooks in this order: update, step and progress, each with
        // the same frame and percentage.
        onAnimationUpdate(frame, percentage);
        onAnimationStep(frame, percentage);
        onProgress(frame, percentage);
    }
}
