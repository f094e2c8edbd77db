/*
 * Builds an alert showing a tip's title and content, with an OK button that only closes it; a null
 * tip gives an empty title and message.
 */
package chatdialog;

import android.app.AlertDialog;
import android.content.Context;

import com.app.model.protocol.bean.TipPopup;

/** The love tree's tip: its title and text. */
public class LoveTreeDialog {
    public final AlertDialog dialog;

    public LoveTreeDialog(Context context, TipPopup tip) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(tip == null ? "" : tip.getTitle())
                .setMessage(tip == null ? "" : tip.getContent())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
