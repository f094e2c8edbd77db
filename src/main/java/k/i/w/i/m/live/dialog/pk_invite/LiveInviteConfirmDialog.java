/*
 * Wraps one AlertDialog that is created in the constructor. Its positive button, its negative
 * button and its cancel listener each report the stored fight to the stored callback. Both fields
 * are read only when the user answers, so they can be set after construction. The same dialog can
 * be shown again for a new invitation after setLiveFight replaces the fight.
 */
package k.i.w.i.m.live.dialog.pk_invite;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.app.model.protocol.bean.LiveFight;

/**
 * Another host invites this one to a PK: accept, refuse, or close without answering.
 */
public class LiveInviteConfirmDialog {
    public interface InviteConfirmCallback {
        void onAccept(LiveFight fight);

        void onClose(LiveFight fight);

        void onRefuse(LiveFight fight);
    }

    public final AlertDialog dialog;
    public LiveFight fight;
    public InviteConfirmCallback callback;

    public LiveInviteConfirmDialog(Context context) {
        dialog = new AlertDialog.Builder(context).setMessage("主播邀请你PK").create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "接受", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                callback.onAccept(fight);
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                callback.onRefuse(fight);
            }
        });
        // Cancelling by the back key or an outside touch reports onClose. A button tap dismisses
        // the dialog without cancelling it, and so does dismiss(), so neither reaches onClose.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                callback.onClose(fight);
            }
        });
    }

    public void setLiveFight(LiveFight fight) {
        this.fight = fight;
    }

    public void setCallback(InviteConfirmCallback callback) {
        this.callback = callback;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }
}
