package com.app.dialog;

/**
 * What a confirm dialog's listener does when the dialog goes: nothing beyond the listener's own.
 */
public class ConfirmDialogHelper {
    public static void dismiss(ConfirmDialog.ConfirmDialogListener listener, String msg) {
    }
}
