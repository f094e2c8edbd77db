package chatdialog;

import android.app.AlertDialog;
import android.content.Context;

import com.app.model.protocol.bean.ChatRewardGuide;

/** The reward progress of a chat: how far of the goal it is. */
public class RewardGuideDialog {
    public final AlertDialog dialog;

    public RewardGuideDialog(Context context, ChatRewardGuide guide) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(guide.getMolecule() + "/" + guide.getDenominator())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
