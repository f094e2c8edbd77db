package animation;

import iV464.ob1_2;

/**
 * Hears a one-off animation start, step and end; callers answer under the names they know.
 */
public abstract class LikeAnimationListener implements ob1_2 {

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

    public void onFinished() {
    }

    public void onStep(int currentFrame, double percentage) {
    }

    public void onRepeat() {
    }

    public void onProgress(int frame, double percentage) {
    }

    @Override
    public void my0() {
        onAnimationEnd();
        onFinished();
    }

    @Override
    public void LH2() {
        onAnimationRepeat();
        onRepeat();
    }

    @Override
    public void ob1(int frame, double percentage) {
        onAnimationUpdate(frame, percentage);
        onAnimationStep(frame, percentage);
        onStep(frame, percentage);
        onProgress(frame, percentage);
    }
}
