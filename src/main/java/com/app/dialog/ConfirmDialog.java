package com.app.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import c.y.t.assemble.R;

/**
 * Asks the user to confirm something (a tag tells the listener what); confirm and cancel.
 */
public class ConfirmDialog extends BaseDialog {

    public interface ConfirmDialogListener {
        void onCancel(String msg);

        void onConfirm(String tag, String msg);

        default void onDismiss(String msg) {
        }
    }

    public String tag;
    public String message;

    public ConfirmDialog(Context context, String message, String tag, ConfirmDialogListener listener) {
        super(context, R.style.base_dialog);
        setContentView(R.layout.dialog_confirm);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.tag = tag;
        setMessage(message);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            listener.onConfirm(this.tag, this.message);
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            listener.onCancel(this.message);
        });
        setOnDismissListener(d -> listener.onDismiss(this.message));
    }

    public void setMessage(String message) {
        this.message = message;
        ((TextView) findViewById(R.id.tv_content)).setText(message);
    }

    public void setCancelText(String text) {
        ((TextView) findViewById(R.id.tv_cancel)).setText(text);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
