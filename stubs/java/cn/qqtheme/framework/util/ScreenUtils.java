// Replacement for the AndroidPicker library's screen helper (no registry here serves it): the one
// call the chats make, keeping the screen on while a chat shows.
package cn.qqtheme.framework.util;

import android.app.Activity;
import android.view.WindowManager;

public class ScreenUtils {

    public static void keepBright(Activity activity) {
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
