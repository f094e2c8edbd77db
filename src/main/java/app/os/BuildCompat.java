package app.os;

import android.os.Build;

/**
 * Helper for accessing features in {@link android.os.Build}.
 */
public class BuildCompat {
    /**
     * Checks if the device is running on Android R (API 30) or newer.
     *
     * @return true if the device is running on an Android R or newer SDK.
     */
    @Deprecated
    public static boolean isAtLeastR() {
        // API level 30 is Android R, so this is true on R itself as well as on later releases.
        return Build.VERSION.SDK_INT >= 30;
    }
}
