package com.app.dialog;

/**
 * Dialog helpers.
 */
public class DialogUtil {
    /**
     * A cancel ends the dialog the same way a dismiss does.
     */
    public static void notifyCancel(ConfirmDialog.ConfirmDialogListener listener, String tag) {
        listener.onDismiss(tag, "");
    }
}
