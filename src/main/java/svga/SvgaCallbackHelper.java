package svga;

/**
 * What a player callback does by default on a repeat, a step or a pause: nothing, as only the
 * end of an animation is acted on.
 */
public class SvgaCallbackHelper {
    public static void onRepeat(SvgaPlayCallback callback) {
    }

    public static void onStep(SvgaPlayCallback callback, int frame, double percentage) {
    }

    public static void onPause(SvgaPlayCallback callback) {
    }
}
