package animation;

import iV464.ob1_2;

/**
 * Hears a one-off animation start, step and end.
 */
public abstract class LikeAnimationListener implements ob1_2 {

    public abstract void onAnimationStart();

    public abstract void onAnimationEnd();

    public abstract void onAnimationUpdate(int currentFrame, double percentage);

    @Override
    public void my0() {
        onAnimationEnd();
    }

    @Override
    public void LH2() {
    }

    @Override
    public void ob1(int frame, double percentage) {
        onAnimationUpdate(frame, percentage);
    }
}
