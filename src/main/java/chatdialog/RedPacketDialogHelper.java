package chatdialog;

import com.app.model.RuntimeData;

import android.widget.Toast;

/** A red packet that can't be opened (taken, expired) tells why. */
public class RedPacketDialogHelper {
    public static void handleError(RedPacketDialog.Callback callback, int status, String title, String desc) {
        Toast.makeText(RuntimeData.getInstance().getContext(), title, Toast.LENGTH_SHORT).show();
    }
}
