/*
 * Converts dp and sp sizes to pixels and reads the sizes of the screen, the window and the status
 * bar. Methods without a context read Resources.getSystem(), which gives the whole display's
 * metrics. Methods that take a context read that context's own resources; getAppHeight combines
 * two of these.
 */
package com.app.util;

import android.content.Context;
import android.content.res.Resources;

public class DisplayHelper {

    public static int dp2px(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getWidthPixels() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getWindowRealWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(android.content.Context context) {
        // Looks up the platform's own dimension by name; an identifier of 0 means it is absent,
        // and the height is then 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getWindowRealHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int sp2Px(int sp) {
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** Whether the soft keyboard covers part of the activity's window. */
    public static boolean isSoftShowing(android.app.Activity activity) {
        android.view.View decor = activity.getWindow().getDecorView();
        android.graphics.Rect frame = new android.graphics.Rect();
        decor.getWindowVisibleDisplayFrame(frame);
        // The keyboard counts as showing when more than a quarter of the decor height is hidden:
        // with a decor of 2000 px and a visible bottom of 1200, 800 > 500 gives true.
        return decor.getHeight() - frame.bottom > decor.getHeight() / 4;
    }

    public static int getHeightPixels() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** The height the activity's content has (the screen less the status bar). */
    public static int getAppHeight(android.app.Activity activity) {
        return getWindowRealHeight(activity) - getStatusBarHeight(activity);
    }
}
