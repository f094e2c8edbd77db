/*
 * Pushes a top bar's content down by the status bar's height, for screens drawn under that bar.
 */
package ui;

import android.app.Activity;
import android.view.View;

/**
 * Lays a screen's top bar below the status bar, for screens drawn under it.
 */
public class TopLayoutDecorator {
    private static final TopLayoutDecorator INSTANCE = new TopLayoutDecorator();

    public static TopLayoutDecorator getInstance() {
        return INSTANCE;
    }

    public void decorate(Activity activity, View topLayout) {
        if (activity == null) {
            return;
        }
        // Asks the platform for its status_bar_height dimen; when it isn't found the id is 0 and
        // nothing is added.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        // Adds to the existing top padding, e.g. 16 px plus a 72 px status bar gives 88 px; a
        // second call on the same view adds it again.
        topLayout.setPadding(topLayout.getPaddingLeft(), topLayout.getPaddingTop() + height,
                topLayout.getPaddingRight(), topLayout.getPaddingBottom());
    }
}
