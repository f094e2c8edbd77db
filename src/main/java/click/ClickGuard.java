package click;

import android.os.SystemClock;

/**
 * Tells a tap that follows the previous one within half a second (to be ignored).
 */
public class ClickGuard {
    private static long last = Long.MIN_VALUE / 2;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - last < 500;
        if (!fast) {
            last = now;
        }
        return fast;
    }
}
