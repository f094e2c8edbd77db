package com.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import c.y.t.assemble.R;

/**
 * A question with cancel and confirm; the listener hears which, with the source it was shown for.
 */
public class ConfirmDialog extends Dialog {

    public interface ConfirmDialogListener {
        void onConfirm(String source, String pager);

        void onCancel(String source);
    }

    public ConfirmDialog(Context context, String message, String source, ConfirmDialogListener listener) {
        super(context);
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.tv_content)).setText(message);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            listener.onConfirm(source, "");
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            listener.onCancel(source);
        });
    }
}
