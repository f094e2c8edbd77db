// Replacement for the SmartRefreshLayout library (the app calls it by names no published version
// has): a layout around one scrolling child; pulling down while the child is at its top starts a
// refresh, which the listener is told of, until the app finishes it.
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import PM477.DD6_2;
import ef475.gM5_2;

public class SmartRefreshLayout extends FrameLayout implements gM5_2 {
    private static final int PULL_DP = 80;
    private DD6_2 listener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private float downY;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** setOnRefreshListener */
    public void WD39(DD6_2 listener) {
        this.listener = listener;
    }

    /** setEnableRefresh */
    public void SI36(boolean enable) {
        enableRefresh = enable;
    }

    /** setEnableLoadMore (this replacement shows no load-more footer; the setting is kept) */
    public void my0(boolean enable) {
        enableLoadMore = enable;
    }

    /** finishRefresh */
    public void pb24() {
        refreshing = false;
    }

    /** finishLoadMore */
    public void fM16() {
    }

    /** Starts a refresh as a pull would. */
    public void autoRefresh() {
        if (!enableRefresh || refreshing) {
            return;
        }
        refreshing = true;
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        }
        return e.getActionMasked() == MotionEvent.ACTION_MOVE && pulled(e) && !childCanScrollUp();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_UP && pulled(e)) {
            autoRefresh();
        }
        return true;
    }

    private boolean pulled(MotionEvent e) {
        return e.getY() - downY > PULL_DP * getResources().getDisplayMetrics().density;
    }

    private boolean childCanScrollUp() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        return child != null && child.canScrollVertically(-1);
    }
}
