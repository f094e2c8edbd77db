/*
 * Wraps an AlertDialog whose negative and positive buttons call the listener's onCancel and
 * onConfirm, and whose dismissal calls onDismiss. The setters set the message, the button texts
 * and outside-touch cancelling before show.
 */
package closeroom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.app.model.protocol.bean.Room;

/**
 * Asks the host to confirm closing the live room: a left (cancel) and a right (confirm) button
 * with their texts and colours.
 */
public class CloseRoomDialog {
    /**
     * onCancel has an empty default, so a listener need supply only onConfirm and onDismiss.
     */
    public interface CloseRoomListener {
        default void onCancel() {
        }

        void onConfirm();

        void onDismiss();
    }

    public final AlertDialog dialog;
    public final Room room;
    public CloseRoomListener listener;
    public int leftTextColor;
    public int rightTextColor;

    public CloseRoomDialog(Activity activity, Room room) {
        this.room = room;
        dialog = new AlertDialog.Builder(activity).create();
        // Set in the constructor, so onDismiss fires however the dialog closes; AlertDialog
        // buttons close it, so onDismiss follows onCancel or onConfirm.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    public void setContent(String content) {
        dialog.setMessage(content);
    }

    public void setLeftText(String text) {
        // The listener is read when the button is tapped, so setListener may come before or after
        // the button texts; with none set, the tap just closes the dialog.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public void setRightText(String text) {
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    public void setLeftTextColor(int color) {
        leftTextColor = color;
    }

    public void setRightTextColor(int color) {
        rightTextColor = color;
    }

    public void setCancelOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setListener(CloseRoomListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }
}
