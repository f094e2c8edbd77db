/*
 * Wraps an AlertDialog around a single EditText. setInputLimits sets the hint, a maximum enforced
 * by a length filter, and a minimum checked when OK is pressed. setMessage sets the chat message
 * that is passed back with the text.
 */
package com.bravatro.kiwi.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputFilter;
import android.widget.EditText;

import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.bean.QuickReply;

/** Saves a chat message as a quick reply under a note of min to max characters. */
public class MessageInputDialog {
    public interface OnSendListener {
        void onReplyConfirmed(String content, ChatMsgDM message, QuickReply selectedReply);
    }

    public final AlertDialog dialog;
    public final EditText input;
    public ChatMsgDM message;
    public int minLength;

    public MessageInputDialog(Activity activity, final OnSendListener listener) {
        input = new EditText(activity);
        dialog = new AlertDialog.Builder(activity).setView(input)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    String content = input.getText().toString().trim();
                    // The length is counted after trimming: with minLength 2, "  a " becomes "a"
                    // (length 1), so the listener is not called, though the button still closes
                    // the dialog.
                    if (content.length() >= minLength) {
                        // selectedReply is always null from this dialog.
                        listener.onReplyConfirmed(content, message, null);
                    }
                })
                .create();
    }

    public void setTitle(String title) {
        dialog.setTitle(title);
    }

    public void setInputLimits(String hint, int maxLength, int minLength) {
        input.setHint(hint);
        this.minLength = minLength;
        // A maxLength of 0 or below leaves the EditText's filters as they were, so no maximum
        // applies.
        if (maxLength > 0) {
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }

    public void setMessage(ChatMsgDM message) {
        this.message = message;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
