/*
 * Pads a view's top by the status bar inset each time window insets reach it, on top of the
 * padding it had when this was applied.
 */
package insets;

import android.app.Activity;
import android.view.View;

/**
 * Keeps a view that lies under the status bar clear of it.
 */
public class WindowInsetsHelper {
    private static final WindowInsetsHelper instance = new WindowInsetsHelper();

    public static WindowInsetsHelper getInstance() {
        return instance;
    }

    public void applyTo(Activity activity, View view) {
        if (view == null) {
            return;
        }
        // Captured once, so every insets pass sets top plus the inset instead of adding up, e.g. 8
        // + 72 = 80 each time.
        int top = view.getPaddingTop();
        view.setOnApplyWindowInsetsListener((v, insets) -> {
            v.setPadding(v.getPaddingLeft(), top + insets.getSystemWindowInsetTop(), v.getPaddingRight(), v.getPaddingBottom());
            // Returns the insets unconsumed, so the view's children and siblings still receive
            // them.
            return insets;
        });
        // Asks for a new insets pass, so the listener runs even if insets were already delivered.
        view.requestApplyInsets();
    }
}
