package com.app.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the items of a list or grid: space around each item, plus edge pixels at the
 * list's left and right, and a top gap for the first `topCount` items.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int edge;
    private final int topCount;

    public SpaceItemDecoration(int space, int edge, int topCount) {
        this.space = space;
        this.edge = edge;
        this.topCount = topCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int left = space + edge;
        int right = space + edge;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager && view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            if (lp.getSpanIndex() > 0) left = space;
            if (lp.getSpanIndex() + lp.getSpanSize() < ((GridLayoutManager) lm).getSpanCount()) right = space;
        }
        outRect.set(left, position < topCount ? space : 0, right, space);
    }
}
