/*
 * A dialog of scrolling text rows, one per mic request in a voice room. updateRoom clears the rows
 * and fetches the requests, adding a tappable row per user, or one plain row when there are none.
 * Tapping a row approves that user, removes the row, and reloads the room when the dialog was
 * opened from KiwiVoiceRoomActivity.
 */
package micapply;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.api.ServiceLocator;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.VoiceAuthListP;
import com.app.model.protocol.bean.FamilyVoiceRoomP;
import com.app.model.protocol.bean.User;

import c.y.t.assemble.activityb.KiwiVoiceRoomActivity;

/**
 * The mic requests of a voice room, for its managers: a tap on one lets that user onto a seat.
 */
public class MicApplyDialog extends Dialog {
    /**
     * Replaced by each updateRoom call, and agree uses the current value.
     */
    public FamilyVoiceRoomP room;
    public final LinearLayout listLayout;
    /**
     * Kept as the Context passed in, so agree can reach the activity after an approval.
     */
    public final Context opener;

    public MicApplyDialog(Context context, FamilyVoiceRoomP room) {
        super(context);
        this.room = room;
        opener = context;
        setTitle("上麦申请");
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(listLayout);
        setContentView(scrollView);
    }

    /** Shows the requests of the room as it is now. */
    public void updateRoom(FamilyVoiceRoomP room) {
        this.room = room;
        // Cleared at once, so old rows vanish while the request runs, and a null room leaves the
        // list empty.
        listLayout.removeAllViews();
        if (room == null) {
            return;
        }
        ServiceLocator.fightApi().loadMicApplies(room.getId(), new RequestDataCallback<VoiceAuthListP>() {
            @Override
            public void dataCallback(VoiceAuthListP p) {
                // Cleared again when the reply arrives, so two overlapping updateRoom calls do not
                // both add their rows.
                listLayout.removeAllViews();
                if (p == null || !p.isErrorNone()) {
                    toast(p == null ? "网络连接失败" : p.getError_reason());
                    return;
                }
                // A null or empty list gives a single row with no user, so it has no click
                // listener.
                if (p.users == null || p.users.isEmpty()) {
                    addRow("暂无上麦申请", null);
                    return;
                }
                for (User user : p.users) {
                    addRow(user.getNickname() + "  同意", user);
                }
            }
        });
    }

    private void addRow(String text, User user) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setPadding(40, 30, 40, 30);
        if (user != null) {
            // The row itself is captured, so only the approved user's row is removed later.
            row.setOnClickListener(v -> agree(user, row));
        }
        listLayout.addView(row);
    }

    private void agree(User user, TextView row) {
        ServiceLocator.fightApi().approveMicApply(room.getId(), user.getId(), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol p) {
                if (p == null || !p.isErrorNone()) {
                    toast(p == null ? "网络连接失败" : p.getError_reason());
                    return;
                }
                // On failure the row stays and only a toast appears.
                listLayout.removeView(row);
                // The voice room reloads only when the opener is that activity, so its seats
                // reflect the approval.
                if (opener instanceof KiwiVoiceRoomActivity) {
                    ((KiwiVoiceRoomActivity) opener).voiceRoomWidget.presenter.loadRoom();
                }
            }
        });
    }

    private void toast(String text) {
        android.widget.Toast.makeText(getContext(), text, android.widget.Toast.LENGTH_SHORT).show();
    }
}
