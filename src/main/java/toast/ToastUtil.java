/*
 * Shows a short toast whose view is a caller-supplied layout, with the text set on one of its
 * TextViews. Nothing is shown when the activity is null or finishing.
 */
package toast;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtil {
    private static ToastUtil instance;

    public static synchronized ToastUtil getInstance() {
        if (instance == null) {
            instance = new ToastUtil();
        }
        return instance;
    }

    /**
     * Shows text in the given layout's text view, placed by gravity and offsets (-1: none).
     */
    public void showCustomToast(Activity activity, Context context, String text, int layoutId, int textViewId, int gravity, int xOffset, int yOffset) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Inflated with no parent, since the toast owns the view.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        ((TextView) view.findViewById(textViewId)).setText(text);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        // Negative offsets become 0, so -1 keeps the gravity's position with no shift. Example: x
        // -1 and y 200 give (0, 200).
        toast.setGravity(gravity, Math.max(xOffset, 0), Math.max(yOffset, 0));
        toast.show();
    }
}
