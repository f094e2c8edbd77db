/*
 * Attaches one TextWatcher to an EditText. Before a deleting change, it notes the first mention
 * span in the range being replaced; after the change, it passes that span to the callback if the
 * span is still in the text. buildSpannable makes the text to insert, whose whole length is
 * covered by the span. destroy detaches the watcher.
 */
package com.bravatro.kiwi.mention;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps the @mentions of an edit box whole: a mention is inserted as one span, and a deletion
 * that cuts into it removes the whole mention (through the callback).
 */
public class MentionHelper {
    private EditText editText;
    private MentionCallback callback;
    /**
     * Carries the span from beforeTextChanged to afterTextChanged of the same edit; it is reset at
     * both ends, so a later edit never sees an old span.
     */
    private MentionSpan cut;

    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            cut = null;
            // count > after means more characters leave than arrive; one backspace inside "@Ann"
            // has count 1 and after 0. Typing has count 0 and never marks a span.
            if (count > after && s instanceof Spanned) {
                MentionSpan[] spans = ((Spanned) s).getSpans(start, start + count, MentionSpan.class);
                if (spans.length > 0) {
                    cut = spans[0];
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            MentionSpan span = cut;
            cut = null;
            // A start below 0 means the edit itself already removed the span, so nothing is left
            // to delete.
            if (span != null && callback != null && s.getSpanStart(span) >= 0) {
                callback.onMentionDeleted(s, span);
            }
        }
    };

    public void setCallback(MentionCallback callback) {
        this.callback = callback;
    }

    public void attach(EditText editText) {
        this.editText = editText;
        editText.addTextChangedListener(watcher);
    }

    public Spannable buildSpannable(MentionSpan span) {
        SpannableString text = new SpannableString(span.getText());
        // EXCLUSIVE_EXCLUSIVE keeps text typed just before or after the mention out of the span.
        text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    public void destroy() {
        if (editText != null) {
            editText.removeTextChangedListener(watcher);
        }
        editText = null;
    }
}
