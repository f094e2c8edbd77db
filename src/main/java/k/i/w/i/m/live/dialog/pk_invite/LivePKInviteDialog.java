/*
 * Holds one AlertDialog with a single positive button. Tapping the button calls invite, which asks
 * the live API for a fight for roomId. A successful fight goes to the callback; a failed one shows
 * the server's reason as a toast. roomId and callback are read when invite runs, so both must be
 * set before the tap.
 */
package k.i.w.i.m.live.dialog.pk_invite;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.LiveFight;

import app.api.ServiceLocator;

/**
 * Invites another room on air to a PK: the server picks one and answers the fight, or says why
 * none can be had.
 */
public class LivePKInviteDialog {
    public interface PkInviteCallback {
        void onInvite(LiveFight fight);
    }

    public final Context context;
    public final AlertDialog dialog;
    public String roomId;
    public PkInviteCallback callback;

    public LivePKInviteDialog(Context context) {
        this.context = context;
        dialog = new AlertDialog.Builder(context).setMessage("邀请主播PK").create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "随机PK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                invite();
            }
        });
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setCallback(PkInviteCallback callback) {
        this.callback = callback;
    }

    /**
     * Public, so it can also be triggered without the button.
     */
    public void invite() {
        // The answer arrives later in dataCallback; by then the button tap has already closed the
        // dialog.
        ServiceLocator.liveApi().inviteLiveFight(roomId, 0, "", new RequestDataCallback<LiveFight>() {
            @Override
            public void dataCallback(LiveFight fight) {
                // A null answer ends here silently, with no toast and no callback.
                if (fight == null) {
                    return;
                }
                if (fight.isSuccess()) {
                    callback.onInvite(fight);
                } else {
                    // Uses the context kept from the constructor; the message is whatever
                    // error_reason the answer carries.
                    Toast.makeText(context, fight.getError_reason(), Toast.LENGTH_SHORT).show();
                }
            }
        });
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
