/*
 * Builds one AlertDialog at construction, with a title, a message and agree and disagree buttons
 * taken from resources. The listener may be set any time before a tap, because the button handlers
 * read the field only when clicked.
 */
package com.app.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.app.base.R;

/**
 * Asks the user to accept the user agreement and the privacy policy before the app goes on.
 */
public class PrivacyPolicyDialog {

    public interface PrivacyListener {
        void onConfirm();

        void onCancel();
    }

    private final AlertDialog dialog;
    private PrivacyListener listener;

    public PrivacyPolicyDialog(Context context) {
        // The dialog is not cancelable, so back presses and outside taps do not close it; only the
        // two buttons answer.
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.privacy_policy_title)
                .setMessage(R.string.privacy_policy_content)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_policy_agree, (d, w) -> {
                    // With no listener set, a tap just closes the dialog.
                    if (listener != null) listener.onConfirm();
                })
                .setNegativeButton(R.string.privacy_policy_disagree, (d, w) -> {
                    if (listener != null) listener.onCancel();
                })
                .create();
    }

    public void setListener(PrivacyListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }
}
