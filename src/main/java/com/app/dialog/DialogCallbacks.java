package com.app.dialog;

/**
 * Hands a dialog's events on to its listener under the listener's fuller names.
 */
public class DialogCallbacks {

    /**
     * The dialog closed: the listener hears it with no option chosen.
     */
    public static void notifyDismiss(ConfirmDialog.ConfirmDialogListener listener, String tag) {
        listener.onDismiss(tag, "");
    }
}
