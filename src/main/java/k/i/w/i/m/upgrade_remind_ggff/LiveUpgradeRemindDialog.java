package k.i.w.i.m.upgrade_remind_ggff;

import android.app.AlertDialog;
import android.content.Context;

import com.app.model.protocol.bean.LevelUpgradeInfo;

/**
 * Tells the user in a live room that a level was reached.
 */
public class LiveUpgradeRemindDialog {
    public final AlertDialog dialog;

    public LiveUpgradeRemindDialog(Context context) {
        dialog = new AlertDialog.Builder(context).setPositiveButton("知道了", null).create();
    }

    public void setData(LevelUpgradeInfo info) {
        dialog.setTitle(info.getTitle());
        dialog.setMessage(info.getContent());
    }

    public void show() {
        dialog.show();
    }
}
