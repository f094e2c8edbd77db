/*
 * Shows a full-width dialog prefilled with the user's remark, with the nickname as the hint. It
 * closes itself and then reports confirm or cancel to a single callback.
 */
package app.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;

import c.y.t.assemble.R;

import com.app.model.protocol.bean.User;

/**
 * The remark editor for another user: the current remark in an input, confirm and cancel.
 */
public class ChatDialogs extends Dialog {

    /**
     * The defaults chain onConfirm to onRemarkChanged to onRemarkSubmitted, so an implementer may
     * override whichever stage it needs; only cancel must be written.
     */
    public interface RemarkCallback {
        default void onConfirm(String remark) {
            onRemarkChanged(remark);
        }

        default void onRemarkChanged(String remark) {
            onRemarkSubmitted(remark);
        }

        default void onRemarkSubmitted(String remark) {
        }

        void cancel();
    }

    private RemarkCallback callback;

    public ChatDialogs(Activity activity, User user) {
        super(activity);
        setContentView(R.layout.dialog_remark);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        EditText input = findViewById(R.id.et_remark);
        input.setText(user.getRemark());
        input.setHint(user.getNickname());
        // The dialog is dismissed before the callback runs, and the input is trimmed, so spaces
        // alone confirm an empty remark.
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onConfirm(input.getText().toString().trim());
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.cancel();
            }
        });
    }

    public void setCallback(RemarkCallback callback) {
        this.callback = callback;
    }

    /**
     * Same as setCallback; whichever is called last holds the single callback.
     */
    public void setRemarkCallback(RemarkCallback callback) {
        this.callback = callback;
    }
}
