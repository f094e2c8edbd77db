/*
 * Sets item offsets so a RecyclerView grid with spanCount columns has spacing between items, and
 * optionally also around the outer edges.
 */
package app.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int spacing;
    public boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Deriving the column from the adapter position assumes each item takes exactly one span.
        int column = position % this.spanCount;
        if (this.includeEdge) {
            // Example with spacing 30 and spanCount 3: columns 0, 1 and 2 get left 30/20/10 and
            // right 10/20/30. Each pair of neighbours sums to 30, and the outer edges get the full
            // 30.
            rect.left = this.spacing - column * this.spacing / this.spanCount;
            rect.right = (column + 1) * this.spacing / this.spanCount;
            if (position < this.spanCount) {
                rect.top = this.spacing;
            }

            rect.bottom = this.spacing;
        } else {
            // Same totals, but the outer sides get 0: left 0/10/20 and right 20/10/0. Only rows
            // after the first get top spacing.
            rect.left = column * this.spacing / this.spanCount;
            rect.right = this.spacing - (column + 1) * this.spacing / this.spanCount;
            if (position >= this.spanCount) {
                rect.top = this.spacing;
            }

            rect.bottom = 0;
        }

    }
}
