package skin;

import android.app.Activity;
import android.view.View;

/**
 * The app's skin for a screen's views; the app ships one skin, the views' own look.
 */
public class SkinHelper {
    private static final SkinHelper INSTANCE = new SkinHelper();

    public static SkinHelper getInstance() {
        return INSTANCE;
    }

    public void apply(Activity activity, View view) {
    }
}
