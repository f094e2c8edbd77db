package com.app.dialog;

/**
 * What a confirm dialog's listener does where a screen leaves a case to the default: nothing.
 */
public class ConfirmListenerDefaults {
    public static void onClose(ConfirmDialog.ConfirmDialogListener listener, String tag) {
    }
}
