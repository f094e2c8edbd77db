package com.draviria.family.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The family chat's message list: it tells its listener when a scroll reaches its top or bottom
 * edge, and knows whether the user's finger is on it.
 */
public class FamilyRecyclerView extends RecyclerView {

    public interface IEventListener {
        void onEdgeReached(boolean isBottom);
    }

    private IEventListener listener;
    private boolean touch;

    public FamilyRecyclerView(Context context) {
        this(context, null);
    }

    public FamilyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (listener == null) {
                    return;
                }
                if (dy > 0 && !canScrollVertically(1)) {
                    listener.onEdgeReached(true);
                } else if (dy < 0 && !canScrollVertically(-1)) {
                    listener.onEdgeReached(false);
                }
            }
        });
    }

    public void setIEventListener(IEventListener listener) {
        this.listener = listener;
    }

    public void setTouch(boolean touch) {
        this.touch = touch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            touch = true;
        } else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            touch = false;
        }
        return super.onInterceptTouchEvent(e);
    }

    /** Scrolls so that the row at the position is offset pixels below the list's top. */
    public void scrollToPositionWithOffset(int position, int offset) {
        if (getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, offset);
        }
    }
}
