package titlebar;

import android.app.Activity;
import android.view.View;

/**
 * Moves a title bar below the status bar when the content is laid out under it.
 */
public class TitleBarHelper {
    private static final TitleBarHelper instance = new TitleBarHelper();

    public static TitleBarHelper getInstance() {
        return instance;
    }

    public void fitTitleBar(Activity activity, View titleBar) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + height, titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }
}
