package k.i.w.i.m.live.dialog.pk_rank;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.model.protocol.bean.LiveFight;

/**
 * The PK's ranking: the fight's two rooms and their scores, with a button to send a gift for
 * this side.
 */
public class LivePKRankingDialog extends Dialog {
    public RankingCallback callback;
    public TextView fightText;
    public Object status;
    public LiveFight fight;
    public boolean showQuit;
    public boolean anchor;

    public interface RankingCallback {
        void onSendGift();
    }

    public LivePKRankingDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        fightText = new TextView(context);
        content.addView(fightText);
        TextView send = new TextView(context);
        send.setText("送礼助力");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onSendGift();
                }
            }
        });
        content.addView(send);
        setContentView(content);
    }

    public void setCallback(RankingCallback callback) {
        this.callback = callback;
    }

    public void setData(Object status, LiveFight fight, boolean showQuit, boolean anchor) {
        this.status = status;
        this.fight = fight;
        this.showQuit = showQuit;
        this.anchor = anchor;
        closeRoom();
    }

    /**
     * Shows the fight as it stands now (the PK's status changed while the dialog is open).
     */
    public void closeRoom() {
        if (fight == null) {
            return;
        }
        fightText.setText("PK " + fight.getRoom_id() + " : " + fight.getOther_room_id());
    }
}
