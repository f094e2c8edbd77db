/*
 * Sets a view's top padding to the system status-bar height while keeping its other padding.
 */
package statusbar;

import android.app.Activity;
import android.view.View;

/**
 * Keeps a screen's title bar below the status bar.
 */
public class StatusBarHelper {
    private static final StatusBarHelper instance = new StatusBarHelper();

    public static StatusBarHelper getInstance() {
        return instance;
    }

    public void apply(Activity activity, View titleLayout) {
        if (activity == null || titleLayout == null) {
            return;
        }
        // The height is the platform's own dimension resource; where it is missing, the top
        // padding becomes 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        // The top padding is replaced, not added to, so applying twice gives the same result.
        titleLayout.setPadding(titleLayout.getPaddingLeft(), height, titleLayout.getPaddingRight(), titleLayout.getPaddingBottom());
    }
}
