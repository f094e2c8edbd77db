package com.app.util;

import android.app.Activity;
import android.view.WindowManager;

public class StatusBarHelper {

    public static void fullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
