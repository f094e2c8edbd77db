/*
 * Shows the dialog_free_chat layout with a title and an editable first message; its recharge view
 * dismisses the dialog and then calls onRechargeClick.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import c.y.t.assemble.R;

import com.app.model.protocol.bean.User;

/**
 * The free-chat prompt of a profile: a title, an input for the first message and a way to
 * recharge.
 */
public class FreeChatDialog extends Dialog {

    public interface FreeChatCallback {
        void onRechargeClick();

        void onFreeChatUpdated(User user, int count);
    }


    public FreeChatDialog(Context context, User user, String title, FreeChatCallback callback) {
        super(context);
        setContentView(R.layout.dialog_free_chat);
        findViewById(R.id.tv_recharge).setOnClickListener(v -> {
            dismiss();
            callback.onRechargeClick();
        });
        // The constructor fills the title through update, which can be called again later to
        // replace it.
        update(user, title);
    }

    public void update(User user, String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    /**
     * Overwrites whatever was typed in the input.
     */
    public void setInputText(String text) {
        ((EditText) findViewById(R.id.et_content)).setText(text);
    }
}
