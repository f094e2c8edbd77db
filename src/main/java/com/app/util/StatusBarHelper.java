/*
 * Changes an activity's status bar: full screen, its colour, and light icons, set through the
 * decor view's system UI flags.
 */
package com.app.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

public class StatusBarHelper {

    public static void fullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Colours the status bar (a colour resource); translucent lays the content under it.
     */
    public static void setStatusBarColor(Activity activity, int colorRes, boolean translucent) {
        // Resolves the colour resource against the activity's theme; a missing resource throws.
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes, activity.getTheme()));
        if (translucent) {
            View decor = activity.getWindow().getDecorView();
            // The new flags are ORed into the existing ones, so flags already set stay.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * Dark icons on a light status bar.
     */
    public static void setStatusBarLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setStatusBarDarkMode(Activity activity) {
        // Sets the same light-status-bar flag as setStatusBarLightMode and clears no flag.
        setStatusBarLightMode(activity);
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        setStatusBarColor(activity, colorRes, false);
    }
}
