/*
 * Shows a red packet's description with one open button; a tap on it passes the packet to the
 * callback set through setCallback.
 */
package chatdialog;

import android.app.AlertDialog;
import android.content.Context;

import com.app.model.protocol.bean.RedPacket;

/** An unopened red packet from the partner: opening it hands it to the callback. */
public class RedPacketDialog {
    public interface Callback {
        void onRedPacketGrabbed(RedPacket redPacket);

        void onRedPacketError(int status, String title, String desc);
    }

    public final AlertDialog dialog;
    public Callback callback;

    public RedPacketDialog(Context context, final RedPacket redPacket) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(redPacket.getDescription())
                .setPositiveButton("开", (d, w) -> {
                    if (callback == null) {
                        return;
                    }
                    // Status 0 counts as openable and is grabbed; any other status goes to
                    // onRedPacketError with its text and the description. With no callback set,
                    // the tap only closes the dialog.
                    if (redPacket.getStatus() == 0) {
                        callback.onRedPacketGrabbed(redPacket);
                    } else {
                        callback.onRedPacketError(redPacket.getStatus(), redPacket.getStatus_text(), redPacket.getDescription());
                    }
                })
                .create();
    }

    public RedPacketDialog setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void show() {
        dialog.show();
    }
}
