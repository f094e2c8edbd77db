package immersion;

import android.app.Activity;
import android.view.View;

import com.app.util.DisplayHelper;

/**
 * Full-screen pages: a view at the top is moved below the status bar.
 */
public class ImmersionHelper {
    private static final ImmersionHelper instance = new ImmersionHelper();

    public static ImmersionHelper getInstance() {
        return instance;
    }

    public void fitTopView(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        view.setPadding(view.getPaddingLeft(), DisplayHelper.getStatusBarHeight(activity), view.getPaddingRight(), view.getPaddingBottom());
    }
}
