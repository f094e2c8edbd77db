package z.albert.wish_list_f;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Tells the host that wishes can be set: viewers then see them in the room and send the gifts.
 */
public class WishTipDialog {
    public final AlertDialog dialog;

    public WishTipDialog(Context context) {
        dialog = new AlertDialog.Builder(context).setMessage("设置心愿礼物，观众送礼帮你实现心愿").setPositiveButton("知道了", null).create();
    }

    public void show() {
        dialog.show();
    }
}
