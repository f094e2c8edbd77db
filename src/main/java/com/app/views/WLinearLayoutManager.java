package com.app.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that survives a list changed under it between a change and its notify.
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
            // the adapter is notified next and lays the list out again
        }
    }
}
