// Replacement for the SmartRefreshLayout library (the app calls a few members by names no published
// version has, kept here): a layout around one scrolling view; pulling it down at its top
// refreshes, pulling it up at its end loads more, until the last page is reached. The kept names'
// roles are read off their callers: pm19 and Cd35 end a load-more, EC42 sets the footer's
// gravity, wV25 scrolls the content.

package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final float PULL_DP = 64;

    private OnRefreshLoadMoreListener listener;
    private OnRefreshListener refreshListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loading;
    private float downY;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadMore(boolean enable) {
        enableLoadMore = enable;
    }

    /** Refreshes as if pulled. */
    public void autoRefresh() {
        if (enableRefresh && !refreshing && (listener != null || refreshListener != null)) {
            refreshing = true;
            noMoreData = false;
            if (listener != null) {
                listener.onRefresh(this);
            }
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        }
    }

    /** The last page is in; pulling up loads no more. */
    public void finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
    }

    /** finishLoadMore: more pages can be loaded. */
    public void pm19() {
        loading = false;
        noMoreData = false;
    }

    @Override
    public void finishRefresh() {
        refreshing = false;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return pull(ev.getY() - downY) != 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            int pull = pull(ev.getY() - downY);
            if (pull > 0 && Math.abs(ev.getY() - downY) >= PULL_DP * getResources().getDisplayMetrics().density) {
                if (pull == 1) {
                    autoRefresh();
                } else if (listener != null || loadMoreListener != null) {
                    loading = true;
                    (listener != null ? listener : loadMoreListener).onLoadMore(this);
                }
            }
        }
        return true;
    }

    /** 1: a pull down at the top that may refresh, 2: a pull up at the end that may load more, 0: neither. */
    private int pull(float dy) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child == null || refreshing || loading) {
            return 0;
        }
        if (dy > 0 && enableRefresh && !child.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < 0 && enableLoadMore && !noMoreData && !child.canScrollVertically(1)) {
            return 2;
        }
        return 0;
    }

    /** finishLoadMore, as the chat list ends a request. */
    public void Cd35() {
        loading = false;
    }

    /** The gravity of the footer; this replacement draws no footer. */
    public void EC42(int gravity) {
    }

    /** Scrolls the content back to the given height (0: the top). */
    public void wV25(int y) {
        scrollTo(0, y);
    }

    private OnLoadMoreListener loadMoreListener;

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }
}
