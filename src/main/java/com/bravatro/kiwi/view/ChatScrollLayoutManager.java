/*
 * Linear layout manager for a chat list. Vertical scrolling can be turned off through
 * scrollEnabled, and each finished layout pass is reported to an optional
 * OnLayoutCompletedListener. Exceptions from a layout pass and index errors from horizontal
 * scrolling are caught. Smooth scrolls run at a slower fixed speed per pixel.
 */
package com.bravatro.kiwi.view;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.app.util.MLog;

public class ChatScrollLayoutManager extends LinearLayoutManager {
    public OnLayoutCompletedListener listener;

    public boolean scrollEnabled = true;
    @Override
    public boolean canScrollVertically() {
        // With scrollEnabled false, the list refuses vertical scrolling regardless of what the
        // base class allows.
        return scrollEnabled && super.canScrollVertically();
    }
    public void setOnLayoutCompletedListener(OnLayoutCompletedListener listener) {
        this.listener = listener;
    }
    public ChatScrollLayoutManager(Context context) {
        super(context);
    }
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Any exception from the base layout is caught and discarded, so the pass ends without
            // rethrowing.
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
        }
    }
    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);

        if (listener != null) {
            // The listener is called after the base class has done its own completion handling for
            // this pass.
            listener.onLayoutCompleted2(state);
        }

    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            return super.scrollHorizontallyBy(dx, recycler, state);
        } catch (IndexOutOfBoundsException e) {
            MLog.e("ansen", "scrollHorizontallyBy, IndexOutOfBoundsException");
            e.printStackTrace();
        }
        // Returning 0 reports that no distance was scrolled.
        return 0;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        if (position < 0) {
            return;
        }

        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // This value is milliseconds per pixel: at 480 dpi it gives about 0.42 ms, so 1000
                // pixels take roughly 417 ms. The library default of 25f over densityDpi is eight
                // times faster.
                return 200f / displayMetrics.densityDpi;
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }


    public interface OnLayoutCompletedListener {
        void onLayoutCompleted2(RecyclerView.State state);
    }
}
