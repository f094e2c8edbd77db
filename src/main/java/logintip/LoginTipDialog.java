/*
 * Wraps an AlertDialog whose two buttons pass the current login type to a Listener, confirm or
 * cancel.
 */
package logintip;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.app.base.R;

/**
 * Asks to agree to the terms before a login of the given type goes on.
 */
public class LoginTipDialog {

    public interface Listener {
        void onCancel(String type);

        void onConfirm(String type);
    }

    private final AlertDialog dialog;
    /**
     * Starts as "", so a tap before setType still passes a non-null type.
     */
    private String type = "";

    public LoginTipDialog(Context context, String title, Listener listener) {
        // The lambdas read the type field when a button is tapped, so a setType call after
        // construction but before the tap is what the listener receives.
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(R.string.login_tip_content)
                .setPositiveButton(R.string.login_tip_confirm, (d, w) -> listener.onConfirm(type))
                .setNegativeButton(R.string.login_tip_cancel, (d, w) -> listener.onCancel(type))
                .create();
    }

    public void setType(String type) {
        this.type = type;
    }

    public void show() {
        dialog.show();
    }
}
