package com.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import c.y.t.assemble.R;

/**
 * A message with confirm and cancel buttons (an empty button text hides that button); the listener
 * hears which one was tapped.
 */
public class ConfirmDialog extends Dialog {

    public interface ConfirmDialogListener {
        void onConfirm(String tag, String content);

        void onCancel(String tag);
    }

    public ConfirmDialog(Context context, ConfirmDialogListener listener, String content, String confirmText, String cancelText) {
        super(context);
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        TextView confirm = findViewById(R.id.tv_confirm);
        TextView cancel = findViewById(R.id.tv_cancel);
        confirm.setText(confirmText);
        cancel.setText(cancelText);
        cancel.setVisibility(TextUtils.isEmpty(cancelText) ? View.GONE : View.VISIBLE);
        confirm.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm(content, null);
            }
        });
        cancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel(content);
            }
        });
    }
}
