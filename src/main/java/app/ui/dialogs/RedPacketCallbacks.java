package app.ui.dialogs;

import android.widget.Toast;

import com.app.model.RuntimeData;

/**
 * What a red packet that could not be opened shows: its tip, else the error.
 */
public class RedPacketCallbacks {

    public static void handleError(RedPacketDialog.RedPacketCallback callback, int code, String error, String tip) {
        String text = tip != null && !tip.isEmpty() ? tip : error;
        if (text != null && !text.isEmpty()) {
            Toast.makeText(RuntimeData.getInstance().getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
