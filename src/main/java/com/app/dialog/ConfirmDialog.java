package com.app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks the user to confirm something; the listener hears the answer under the dialog's tag.
 */
public class ConfirmDialog {

    public interface ConfirmDialogListener {
        void onCancel(String tag);

        default void onConfirm(String tag, String data) {
            onConfirm(tag);
        }

        default void onDismiss(String tag) {
            onDismiss(tag, "");
        }

        default void onConfirm(String tag) {
        }

        default void onDismiss(String tag, String option) {
        }

        /** The dialog was closed without an answer. */
        default void onClose(String tag) {
        }
    }

    private final AlertDialog dialog;
    private String tag;
    private final ConfirmDialogListener listener;

    public ConfirmDialog(Context context, String message, String tag, ConfirmDialogListener listener) {
        this.tag = tag;
        this.listener = listener;
        dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", (d, which) -> listener.onConfirm(this.tag, ""))
                .setNegativeButton("取消", (d, which) -> listener.onCancel(this.tag))
                .setOnDismissListener(d -> listener.onDismiss(this.tag))
                .create();
    }

    public void show() {
        dialog.show();
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    public void setMessage(String message) {
        dialog.setMessage(message);
    }

    public void setCancelText(String text) {
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, text, (d, which) -> listener.onCancel(tag));
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * A message with the given button texts; an empty cancel text leaves the cancel button out.
     */
    public ConfirmDialog(Context context, ConfirmDialogListener listener, String message, String confirmText, String cancelText) {
        this.tag = message;
        this.listener = listener;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(confirmText, (d, which) -> listener.onConfirm(this.tag, ""))
                .setOnDismissListener(d -> listener.onDismiss(this.tag));
        if (cancelText != null && !cancelText.isEmpty()) {
            builder.setNegativeButton(cancelText, (d, which) -> listener.onCancel(this.tag));
        }
        dialog = builder.create();
    }

    /**
     * A titled question whose listener hears the answer as a confirm or a cancel.
     */
    public ConfirmDialog(Context context, String title, String message, String tag, listener.DialogActionListener action) {
        this(context, message, tag, new ConfirmDialogListener() {
            @Override
            public void onCancel(String tag) {
                action.onCancel(tag);
            }

            @Override
            public void onConfirm(String tag, String data) {
                action.onConfirm(tag);
            }
        });
        if (title != null && !title.isEmpty()) {
            dialog.setTitle(title);
        }
    }

    /** A titled message with the given button texts; an empty cancel text leaves that button out. */
    public ConfirmDialog(Context context, String title, String message, String confirmText, String cancelText, ConfirmDialogListener listener) {
        this(context, listener, message, confirmText, cancelText);
        dialog.setTitle(title);
    }

    public int style;

    public void setStyle(int style) {
        this.style = style;
    }

    public void setConfirmText(String text) {
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, text, (d, which) -> listener.onConfirm(tag, ""));
    }

    public int cancelColor;
    public int confirmColor;
    public int gravity;

    public void setCancelColor(int color) {
        cancelColor = color;
    }

    public void setConfirmColor(int color) {
        confirmColor = color;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /** A titled message with the given button texts and tag; an empty cancel text leaves that button out. */
    public ConfirmDialog(Context context, String title, String message, String confirmText, String cancelText, String tag, ConfirmDialogListener listener) {
        this(context, title, message, confirmText, cancelText, listener);
        this.tag = tag;
    }

    public void setContent(String message) {
        setMessage(message);
    }

    public void setTitleColor(int color) {
        titleColor = color;
    }

    public int titleColor;

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    /** The left (cancel) and right (confirm) buttons' texts and colours. */
    public void setLeftText(String text) {
        setCancelText(text);
    }

    public void setLeftTextColor(int color) {
        setCancelColor(color);
    }

    public void setRightText(String text) {
        setConfirmText(text);
    }

    public void setRightTextColor(int color) {
        setConfirmColor(color);
    }

    /** Whether the message line shows (View.VISIBLE, GONE). */
    public void setMessageVisibility(int visibility) {
        if (visibility != android.view.View.VISIBLE) {
            dialog.setMessage(null);
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
