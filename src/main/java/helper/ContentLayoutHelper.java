/*
 * Adds the status bar height to a content view's top padding, for screens drawn under the status
 * bar.
 */
package helper;

import android.app.Activity;
import android.view.View;

/**
 * Lays a screen's content out below the status bar, which the app draws its screens under.
 */
public class ContentLayoutHelper {
    private static ContentLayoutHelper instance;

    /**
     * Created on first use; synchronized so concurrent first calls share one instance.
     */
    public static synchronized ContentLayoutHelper getInstance() {
        if (instance == null) {
            instance = new ContentLayoutHelper();
        }
        return instance;
    }

    public void setupLayout(Activity activity, View content) {
        if (activity == null || content == null) {
            return;
        }
        // Looks up the platform's status_bar_height dimension; an id of 0 means it was not found,
        // and then nothing is added.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int top = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        // Adds to the current padding, so calling this twice on one view adds the height twice.
        content.setPadding(content.getPaddingLeft(), content.getPaddingTop() + top, content.getPaddingRight(), content.getPaddingBottom());
    }
}
