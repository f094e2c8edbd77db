/*
 * Shows the shared popup layout, not cancelable, saying that the account with this id is in its
 * deregistration cooling-off period; confirm is relabelled to restore it and cancel to deregister
 * now, and each is reported to the listener.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import c.y.t.assemble.R;

import com.app.model.protocol.bean.User;

/**
 * An account in its deregistration cooling-off period: restore it (confirm), or go on to
 * deregister it now (cancel).
 */
public class UserDialog extends Dialog {
    public final User user;
    public Listener listener;

    public UserDialog(Activity activity, User user) {
        super(activity);
        this.user = user;
        setContentView(R.layout.dialog_popup);
        // Back presses and outside touches cannot close it, so the user must pick one of the two
        // buttons.
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_title)).setText("账号注销中");
        ((TextView) findViewById(R.id.tv_content)).setText("你的账号（ID " + user.getId() + "）正处于注销冷静期，恢复后可继续使用。");
        TextView confirm = findViewById(R.id.tv_confirm);
        confirm.setText("恢复账号");
        // Confirm does not dismiss the dialog itself; the listener has to close it, for instance
        // after the restore succeeds.
        confirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
        TextView cancel = findViewById(R.id.tv_cancel);
        cancel.setText("立即注销");
        cancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
