package cn.qqtheme.framework.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * The AndroidPicker library's screen helper (no published version is served): keeps the screen on.
 */
public class ScreenUtils {
    public static void keepBright(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
