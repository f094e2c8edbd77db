package filter;

import android.app.AlertDialog;
import android.content.Context;

import com.app.dialog.ConfirmDialog;

/**
 * The home tab's filter: confirming it hands the choice to the listener, which reloads the list.
 */
public class MentionHelper {
    private static final String[] OPTIONS = {"全部", "在线", "附近"};
    private final AlertDialog dialog;

    public MentionHelper(Context context, ConfirmDialog.ConfirmDialogListener listener) {
        dialog = new AlertDialog.Builder(context).setTitle("筛选")
                .setItems(OPTIONS, (d, which) -> listener.onConfirm("筛选", OPTIONS[which]))
                .create();
    }

    public void show() {
        dialog.show();
    }
}
