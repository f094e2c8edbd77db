/*
 * Scrolls a list on its own in small steps. A posted runnable moves the view by 2 pixels on both
 * axes and reposts itself every 16 ms while isPolling and autoPollEnabled are both true.
 * startPolling and stopPolling switch that loop on and off, and touch handling pauses it while a
 * finger is down and resumes it on release.
 */
package com.bravatro.kiwi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class AutoPollRecyclerView extends RecyclerView {
    public boolean autoPollEnabled;
    public boolean isPolling;
    /**
     * The runnable holds the view only through a weak reference, so a queued run does not keep the
     * view reachable; once the view is collected, run does nothing and the loop ends.
     */
    public PollRunnable pollTask = new PollRunnable(this);

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public static class PollRunnable implements Runnable {
        public final WeakReference<AutoPollRecyclerView> viewRef;

        public PollRunnable(AutoPollRecyclerView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            AutoPollRecyclerView view = viewRef.get();
            if (view != null && view.isPolling && view.autoPollEnabled) {
                view.scrollBy(2,2);
                // At 2 pixels per 16 ms this moves about 125 pixels per second on each axis.
                view.postDelayed(view.pollTask, 16);
            }
        }
    }


    /**
     * 开始轮询
     */
    public void startPolling() {
        // Removing the pending callback first keeps a second call from leaving two self-reposting
        // chains queued, which would double the speed.
        if (isPolling) {
            stopPolling();
        }
        autoPollEnabled = true;
        isPolling = true;
        // 开始新的轮询任务
        postDelayed(pollTask, 16);

    }

    /**
     * 停止轮询
     */
    public void stopPolling() {
        if (isPolling) {
            isPolling = false;
            removeCallbacks(pollTask);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action  = e.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Only isPolling is cleared here; autoPollEnabled stays true so the release cases
                // below can restart the loop.
                if(isPolling)
                    stopPolling();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_CANCEL:
                if(autoPollEnabled)
                    startPolling();
                break;
        }
        return super.onTouchEvent(e);
    }
}
