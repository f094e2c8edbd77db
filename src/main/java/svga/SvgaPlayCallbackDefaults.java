package svga;

/**
 * What SvgaPlayCallback does where a caller does not hear a step, pause or repeat: nothing.
 */
public final class SvgaPlayCallbackDefaults {
    private SvgaPlayCallbackDefaults() {
    }

    public static void onStep(SvgaPlayCallback callback, int loopIndex, double frameIndex) {
    }

    public static void onPause(SvgaPlayCallback callback) {
    }

    public static void onRepeat(SvgaPlayCallback callback) {
    }
}
