/*
 * Shows a message in the dialog_tip layout with a confirm button, which closes the dialog and then
 * calls the listener's confirm with this dialog. An optional cancel button only closes it.
 * setListener and setConfirmListener both replace the same single listener.
 */
package com.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import c.y.t.assemble.R;

import listener.RealNameDialogListener;

/**
 * A message with one confirm button.
 */
public class TipDialog extends Dialog {
    private RealNameDialogListener listener;

    public TipDialog(Context context, String message) {
        super(context);
        setContentView(R.layout.dialog_tip);
        ((TextView) findViewById(R.id.tv_content)).setText(message);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.confirm(this);
            }
        });
    }

    /**
     * A message under a title (an empty title shows none).
     */
    public TipDialog(Context context, String title, String message) {
        // The title is joined above the message by a newline, so "Note" and "Done" give
        // "Note\nDone". A null or empty title leaves the message alone.
        this(context, title == null || title.isEmpty() ? message : title + "\n" + message);
    }

    public void setConfirmText(String text) {
        ((TextView) findViewById(R.id.tv_confirm)).setText(text);
    }

    public void setListener(RealNameDialogListener listener) {
        this.listener = listener;
    }

    public void setConfirmListener(RealNameDialogListener listener) {
        setListener(listener);
    }

    public void setCancelText(int resId) {
        setCancelText(getContext().getString(resId));
    }

    /**
     * Adds a cancel button with the text; it only closes the dialog.
     */
    public void setCancelText(String text) {
        TextView cancel = findViewById(R.id.tv_cancel);
        cancel.setText(text);
        // The cancel view is made visible here, so calling this is what shows the cancel button.
        cancel.setVisibility(android.view.View.VISIBLE);
        cancel.setOnClickListener(v -> dismiss());
    }
}
