package click;

import android.os.SystemClock;

/**
 * Tells a second tap within 500 ms of the previous one (anywhere in the app), which is dropped. A
 * clock that starts again (a new process) drops nothing.
 */
public class FastClickUtil {
    private static long lastClickTime = Long.MIN_VALUE / 2;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now >= lastClickTime && now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }
}
