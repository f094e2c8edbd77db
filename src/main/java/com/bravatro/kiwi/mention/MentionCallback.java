package com.bravatro.kiwi.mention;

import android.text.Editable;

/**
 * What a mention helper does when a deletion reaches into a mention: the whole mention goes.
 */
public class MentionCallback {
    public void onMentionDeleted(Editable text, MentionSpan span) {
        int start = text.getSpanStart(span);
        int end = text.getSpanEnd(span);
        text.removeSpan(span);
        if (start >= 0 && end > start) {
            text.delete(start, end);
        }
    }
}
