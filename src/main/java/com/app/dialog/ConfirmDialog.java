package com.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import c.y.t.assemble.R;

/**
 * A question with confirm and cancel buttons; the listener hears which one was tapped.
 */
public class ConfirmDialog extends Dialog {
    public final ConfirmDialogListener listener;

    public ConfirmDialog(Context context, String title, String content, final ConfirmDialogListener listener) {
        super(context);
        this.listener = listener;
        setContentView(R.layout.dialog_confirm);
        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText(title);
        titleView.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm(content, null);
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel(content);
            }
        });
    }

    public interface ConfirmDialogListener {
        void onConfirm(String s, String id);

        void onCancel(String s);
    }
}
