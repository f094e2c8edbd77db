package style;

import android.app.Activity;

import com.flyco.tablayout.SlidingTabLayout;

/**
 * The app's look for a row of tabs.
 */
public class TabStyleHelper {
    private static final TabStyleHelper INSTANCE = new TabStyleHelper();

    public static TabStyleHelper getInstance() {
        return INSTANCE;
    }

    /** The row keeps SlidingTabLayout's own colours, the app's look. */
    public void applyStyle(Activity activity, SlidingTabLayout tabLayout) {
    }
}
