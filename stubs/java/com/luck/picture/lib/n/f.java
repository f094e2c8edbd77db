// The PictureSelector library's double-click guard, under the name the app calls (no published
// version has it): true for a call that comes within 800 ms after the previous one.
package com.luck.picture.lib.n;

import android.os.SystemClock;

public class f {
    private static long last = Long.MIN_VALUE / 2;

    public static synchronized boolean a() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now >= last && now - last < 800;
        last = now;
        return fast;
    }
}
