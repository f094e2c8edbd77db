package com.app.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Asks the user to confirm something; the listener hears the answer under the dialog's tag.
 */
public class ConfirmDialog {

    public interface ConfirmDialogListener {
        void onCancel(String tag);

        void onConfirm(String tag, String data);

        default void onDismiss(String tag) {
        }
    }

    private final AlertDialog dialog;

    public ConfirmDialog(Context context, String message, String tag, ConfirmDialogListener listener) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", (d, which) -> listener.onConfirm(tag, ""))
                .setNegativeButton("取消", (d, which) -> listener.onCancel(tag))
                .setOnDismissListener(d -> listener.onDismiss(tag))
                .create();
    }

    public void show() {
        dialog.show();
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    /**
     * A message with the given button texts; an empty cancel text leaves the cancel button out.
     */
    public ConfirmDialog(Context context, ConfirmDialogListener listener, String message, String confirmText, String cancelText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(confirmText, (d, which) -> listener.onConfirm(message, ""))
                .setOnDismissListener(d -> listener.onDismiss(message));
        if (cancelText != null && !cancelText.isEmpty()) {
            builder.setNegativeButton(cancelText, (d, which) -> listener.onCancel(message));
        }
        dialog = builder.create();
    }
}
