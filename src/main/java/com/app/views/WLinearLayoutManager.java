/*
 * Lays out a RecyclerView as a list, catching an IndexOutOfBoundsException from a layout pass and
 * logging it instead of crashing.
 */
package com.app.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that drops a layout pass its adapter changed under, rather than crash.
 */
public class WLinearLayoutManager extends LinearLayoutManager {

    public WLinearLayoutManager(Context context) {
        super(context);
    }

    public WLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only this exception is caught; that pass ends early, while any other exception still
            // reaches the caller.
            com.app.util.MLog.e("WLinearLayoutManager", e.toString());
        }
    }
}
