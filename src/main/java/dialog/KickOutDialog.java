package dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Asks before a member is put out of the room: its title, the tip on what follows, and a
 * confirmation that hands the dialog's tag to the callback.
 */
public class KickOutDialog {
    public interface Callback {
        void onConfirmed(String tag);
    }

    private final AlertDialog dialog;

    public KickOutDialog(Activity activity, final String tag, final Callback callback) {
        dialog = new AlertDialog.Builder(activity)
                .setPositiveButton("确定", (d, w) -> callback.onConfirmed(tag))
                .setNegativeButton("取消", null)
                .create();
    }

    public void setTip(String tip) {
        dialog.setMessage(tip);
    }

    public void setTitleText(String title) {
        dialog.setTitle(title);
    }

    public void show() {
        dialog.show();
    }
}
