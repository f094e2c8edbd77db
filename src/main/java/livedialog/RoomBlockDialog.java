package livedialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.app.model.protocol.bean.Room;

/**
 * Tells a viewer that a full room lets only its VIPs in (the room's notice).
 */
public class RoomBlockDialog {
    private final AlertDialog dialog;

    public RoomBlockDialog(Activity activity, Room vipInfo) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle("爆满了")
                .setMessage(vipInfo.getContent())
                .setPositiveButton("知道了", null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
