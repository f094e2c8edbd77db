package livedialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.app.model.protocol.bean.Room;

/**
 * Asked when a viewer leaves a room whose host they do not follow: follow the host and leave,
 * just leave, or stay.
 */
public class ExitDialog {

    public interface ExitDialogListener {
        void onExit();

        void onFollowAndExit();

        void onCancel();
    }

    private final AlertDialog dialog;
    private ExitDialogListener listener;

    public ExitDialog(Activity activity, Room room) {
        dialog = new AlertDialog.Builder(activity)
                .setMessage("关注主播" + room.getNickname() + "，开播时不错过")
                .setPositiveButton("关注并退出", (d, which) -> listener.onFollowAndExit())
                .setNegativeButton("退出", (d, which) -> listener.onExit())
                .setNeutralButton("取消", (d, which) -> listener.onCancel())
                .create();
    }

    public void setListener(ExitDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }
}
