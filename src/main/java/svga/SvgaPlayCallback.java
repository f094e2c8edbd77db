package svga;

import iV464.ob1_2;

/**
 * The SVGA player's callback (ob1_2) under the names some callers give it.
 */
public interface SvgaPlayCallback extends ob1_2 {
    void onStep(int loopIndex, double frameIndex);

    void onFinished();

    void onRepeat();

    default void onPause() {
    }

    @Override
    default void my0() {
        onFinished();
    }

    @Override
    default void LH2() {
        onRepeat();
    }

    @Override
    default void ob1(int frame, double percentage) {
        onStep(frame, percentage);
    }
}
