package statusbar;

import android.app.Activity;
import android.view.View;

import titlebar.TitleBarHelper;

/**
 * Keeps a bar drawn under a transparent status bar clear of it.
 */
public class StatusBarPadder {
    private static final StatusBarPadder instance = new StatusBarPadder();

    public static StatusBarPadder getInstance() {
        return instance;
    }

    public void applyTo(Activity activity, View view) {
        TitleBarHelper.getInstance().fitTitleBar(activity, view);
    }
}
