package limiter;

import android.os.SystemClock;

/**
 * Limits how fast chat messages go out: one a second; a send sooner than that is limited (a clock
 * that went back, as after a restart, limits nothing).
 */
public final class ChatLimiter {
    public static final long INTERVAL_MS = 1000;
    private static long lastSend = -INTERVAL_MS;

    public static synchronized boolean isLimited() {
        long now = SystemClock.elapsedRealtime();
        if (now >= lastSend && now - lastSend < INTERVAL_MS) {
            return true;
        }
        lastSend = now;
        return false;
    }
}
