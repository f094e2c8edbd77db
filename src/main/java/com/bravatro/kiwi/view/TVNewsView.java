/*
 * Shows one broadcast at a time. showNews keeps the broadcast for the tap and long-press handlers,
 * sets its text and restarts the hide timer. release drops the timer and the callback, so later
 * taps do nothing.
 */
package com.bravatro.kiwi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.app.model.protocol.bean.Televisions;

/**
 * The room's TV bar: a broadcast from a group chat; a tap goes to that group, a long press to its
 * sender. It hides after the broadcast's seconds.
 */
public class TVNewsView extends TextView {
    public interface Callback {
        void onGroupClick(String groupChatId, String uid);

        void onUserClick(String groupChatId, String uid);
    }

    private Callback callback;
    private Televisions news;
    private final Runnable hide = () -> setVisibility(GONE);

    public TVNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (callback != null && news != null) {
                callback.onGroupClick(news.getGroup_chat_id(), news.getUser_id());
            }
        });
        setOnLongClickListener(v -> {
            if (callback != null && news != null) {
                callback.onUserClick(news.getGroup_chat_id(), news.getUser_id());
            }
            // Consuming the long press stops the same gesture from also counting as a tap.
            return true;
        });
    }

    public void setCallBack(Callback callback) {
        this.callback = callback;
    }

    public void showNews(Televisions televisions) {
        news = televisions;
        setText(televisions.getContent());
        removeCallbacks(hide);
        // The bar shows for at least five seconds: 2 seconds gives 5000 ms, and 12 gives 12000 ms.
        postDelayed(hide, Math.max(televisions.seconds, 5) * 1000L);
    }

    public void release() {
        removeCallbacks(hide);
        callback = null;
    }
}
