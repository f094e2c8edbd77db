/*
 * Lays out a RecyclerView as a grid, but catches an IndexOutOfBoundsException thrown during a
 * layout pass and logs it instead of letting it end the app.
 */
package com.app.views;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A GridLayoutManager that drops a layout pass its adapter changed under, rather than crash.
 */
public class WGridLayoutManager extends GridLayoutManager {

    public WGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public WGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only this exception is caught; the pass ends early and any other exception still
            // propagates.
            com.app.util.MLog.e("WGridLayoutManager", e.toString());
        }
    }
}
