/*
 * Supplies a UsefulExpressionsLayout with its tags: a count, the item at each position and the
 * view built for it.
 */
package com.braletia.chatinput.tagflow;

import android.view.View;

import java.util.List;

/**
 * The tags of a UsefulExpressionsLayout: one view per item.
 */
public abstract class TagAdapter<T> {
    private final List<T> items;

    public TagAdapter(List<T> items) {
        this.items = items;
    }

    public int getCount() {
        // A null list counts as zero tags.
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T item);
}
