/*
 * Fills the flow layout with one view per adapter item and reports each tap along with the tag's
 * position.
 */
package com.braletia.chatinput.tagflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A FlowLayout of tags from a TagAdapter; a tap on a tag tells the listener.
 */
public class UsefulExpressionsLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private OnTagClickListener listener;

    public UsefulExpressionsLayout(Context context) {
        super(context);
    }

    public UsefulExpressionsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void setAdapter(TagAdapter<T> adapter) {
        // Old tags are removed first, so setting a new adapter replaces them rather than
        // appending.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            // Copied into a per-iteration local so each click lambda keeps its own position.
            int position = i;
            tag.setOnClickListener(v -> {
                // Read at click time, so a listener set after the adapter still hears taps.
                if (listener != null) {
                    listener.onTagClick(v, position, this);
                }
            });
            addView(tag);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }
}
