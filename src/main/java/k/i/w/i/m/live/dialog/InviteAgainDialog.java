/*
 * Builds a post-PK prompt whose buttons depend on inviteMode. In invite mode, the positive button
 * reports onInviteAgain and the negative button only closes the prompt. Otherwise the two buttons
 * report onAccept or onRefuse. Each listener reads callback and fight at the moment of the tap, so
 * both must be set before the user answers, though they may be set after show.
 */
package k.i.w.i.m.live.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.app.model.protocol.bean.LiveFight;

/**
 * After a PK: in invite mode the host may ask the same room for another round; otherwise the
 * other host asked, and this host accepts or refuses.
 */
public class InviteAgainDialog {
    public interface InviteAgainCallback {
        void onInviteAgain(LiveFight fight);

        void onAccept(LiveFight fight);

        void onRefuse(LiveFight fight);
    }

    public final Context context;
    /**
     * Defaults to false, so without setInviteMode(true) the accept/refuse form is built.
     */
    public boolean inviteMode;
    public LiveFight fight;
    public InviteAgainCallback callback;
    public AlertDialog dialog;

    public InviteAgainDialog(Context context) {
        this.context = context;
    }

    public void setInviteMode(boolean inviteMode) {
        this.inviteMode = inviteMode;
    }

    public void setLiveFight(LiveFight fight) {
        this.fight = fight;
    }

    public void setCallback(InviteAgainCallback callback) {
        this.callback = callback;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (inviteMode) {
            builder.setMessage("再来一局？").setPositiveButton("邀请", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    callback.onInviteAgain(fight);
                }
            }).setNegativeButton("取消", null);
        } else {
            builder.setMessage("对方邀请你再来一局").setPositiveButton("接受", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    callback.onAccept(fight);
                }
            }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    callback.onRefuse(fight);
                }
            });
        }
        // Each call builds and shows a new dialog; the field keeps only the latest one, and
        // earlier ones are not dismissed here.
        dialog = builder.show();
    }
}
