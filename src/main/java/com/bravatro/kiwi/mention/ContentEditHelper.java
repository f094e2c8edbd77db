package com.bravatro.kiwi.mention;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * Builds @mentions for a chat's input and keeps them whole there: deleting into a mention deletes
 * all of it.
 */
public class ContentEditHelper {
    private ContentEditMode mode = ContentEditMode.MENTION;

    public void setMode(ContentEditMode mode) {
        this.mode = mode;
    }

    public Spannable buildSpannable(MentionSpan span) {
        SpannableString text = new SpannableString(span.getText());
        text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    public void attach(final EditText editText) {
        editText.setOnKeyListener((v, keyCode, event) -> {
            if (mode != ContentEditMode.MENTION || keyCode != KeyEvent.KEYCODE_DEL || event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            Editable text = editText.getText();
            int cursor = editText.getSelectionStart();
            for (MentionSpan span : text.getSpans(cursor, cursor, MentionSpan.class)) {
                int end = text.getSpanEnd(span);
                if (end == cursor) {
                    text.delete(text.getSpanStart(span), end);
                    return true;
                }
            }
            return false;
        });
    }
}
