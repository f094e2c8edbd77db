package com.torviren.livemessage.messageview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.RoomChat;
import com.torviren.livemessage.messageview.ChatSmoothLayoutManager;

import java.util.ArrayList;
import java.util.List;

import live.chat.LiveChatAdapter;

/**
 * Chat list that shows incoming messages at once while the user sits at the bottom. While the user
 * reads older ones, it holds them in a cache capped at 1000.
 */
public class LiveChatRecycleView extends RecyclerView {

    public LiveChatAdapter adapter;
    public List<RoomChat> cacheList;
    public OnChatViewListener chatListener;
    public List<RoomChat> pendingList = new ArrayList<>();
    /**
     * One-shot flag. The next submitMessages call shows its batch whatever the touch and scroll
     * state, then clears the flag.
     */
    public boolean skipNextUpdate;
    public boolean touching;
    public boolean scrolling;

    public interface OnChatViewListener {

        void onLockChanged(boolean enable);

        void onNewMessageBarChanged(boolean hasNewMessage);

        void onMessagesAdded(int count);
    }

    public LiveChatRecycleView(Context context) {
        super(context);

        initLayout();
    }

    public LiveChatRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initLayout();
    }

    public void scrollToBottom() {
        smoothScrollToPosition(adapter.getItemCount() - 1);
    }

    public boolean isAtBottom() {
        return !canScrollVertically(1);
    }

    /**
     * Trims only once the cache holds more than 1000; a zero or negative diff removes nothing.
     * With 1003 cached and diff 3, the three oldest go.
     */
    public void trimCache(int diff) {
        if (getCacheList().size() > 1000) {
            while (diff > 0) {
                getCacheList().remove(0);
                diff--;
            }
        }
    }

    /**
     * Each pass removes position 0 and steps index back, so diff items come off the front. For
     * example, 1004 items with diff 4 lose the four oldest.
     */
    public void trimAdapter(int diff) {
        if (adapter.getItemCount() > 1000) {
            for (int index = 0; index < diff; index++) {
                if (adapter.getChats() != null) {
                    adapter.removeChat(index);
                    index--;
                    diff--;
                }
            }
        }
    }

    /**
     * Leaves adapter null, and submitMessages and the scroll helpers dereference it, so they must
     * not run after release.
     */
    public void release() {
        List<RoomChat> cache = cacheList;
        if (cache != null && cache.size() > 0) {
            cache.clear();
        }
        cacheList = null;

        if (pendingList != null) {
            pendingList.clear();
        }

        pendingList = null;
        chatListener = null;
        adapter = null;
    }

    public final void clearCache() {
        if (cacheList != null && cacheList.size() > 0) {
            cacheList.clear();
        }
    }

    public final void addToCache(List<RoomChat> messages) {
        getCacheList().addAll(messages);

        int diff = getCacheList().size() - 1000;

        // If cached messages are too many, trim to max cache size
        trimCache(diff);
    }

    public final boolean hasCachedMessages() {
        return getCacheList().size() != 0;
    }

    // Shows the messages at once unless the user is reading older ones; then they are cached
    public synchronized void submitMessages(List<RoomChat> messages) {
        if (messages == null)
            return;

        // Trimming runs before the batch is added, so the adapter can hold more than 1000 items
        // until the next call.
        trimAdapter(adapter.getItemCount() - 1000);

        // Shows the batch now when forced, or when no finger is down and the list is at the bottom
        // or still moving; otherwise caches it.
        if (skipNextUpdate || (!touching && (isAtBottom() || scrolling))) {
            skipNextUpdate = false;

            if (chatListener != null) {
                chatListener.onNewMessageBarChanged(false);
                chatListener.onLockChanged(false);
            }

            adapter.addChats(messages);

            scrollToBottom();

            clearCache();
        } else {
            addToCache(messages);

            if (skipNextUpdate) {
                skipNextUpdate = false;
            } else {
                if (chatListener != null) {
                    if (isAtBottom()) {
                        chatListener.onNewMessageBarChanged(false);
                    } else {
                        chatListener.onMessagesAdded(messages.size());

                        if (!touching) {
                            chatListener.onNewMessageBarChanged(true);
                        }
                    }
                }
            }
        }
    }

    public void flushAndScroll() {
        // Forces the flushed cache onto the screen even while the user is touching or scrolled up.
        skipNextUpdate = true;
        flushCache();
        scrollToLastItem();
    }

    public final void initLayout() {
        setLayoutManager(new ChatSmoothLayoutManager(getContext()));
        setItemAnimator(null);
        adapter = new LiveChatAdapter();
        setAdapter(adapter);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                performClick();
                if (chatListener != null) {
                    chatListener.onLockChanged(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cleared before submitMessages so the cached batch is shown rather than cached
                // again.
                touching = false;
                performClick();
                if (isAtBottom() && hasCachedMessages()) {
                    submitMessages(getCacheList());
                    scrollToLastItem();

                    if (chatListener != null) {
                        chatListener.onLockChanged(false);
                    }
                }
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    public void setOnChatViewListener(OnChatViewListener listener) {
        this.chatListener = listener;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Any non-idle state, dragging or settling, counts as scrolling; idle is 0.
        scrolling = state != 0;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);

        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        if (layoutManager != null) {
            layoutManager.findFirstVisibleItemPosition();
        }

        scrolling = (dy != 0);

        if (isAtBottom() && chatListener != null) {
            chatListener.onNewMessageBarChanged(false);
        }

        if (!touching && isAtBottom() && hasCachedMessages()) {
            submitMessages(getCacheList());

            if (chatListener != null) {
                chatListener.onLockChanged(false);
            }
        }
    }

    public void scrollToLastItem() {
        // With at least 3 items, jumps without animation to the second-to-last one, so the smooth
        // scroll covers one row. For example, 50 items jump to 48, then glide to 49.
        if (adapter.getItemCount() - 1 - 1 >= 1) {
            scrollToPosition(adapter.getItemCount() - 1 - 1);
        }
        scrollToBottom();
    }

    public List<RoomChat> getCacheList() {
        // Recreated on demand because release nulls it, so code should read the cache through this
        // getter.
        if (cacheList == null) {
            cacheList = new ArrayList<>();
        }

        return cacheList;
    }

    public synchronized void flushCache() {
        submitMessages(getCacheList());

        List<RoomChat> cache = cacheList;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public float getBottomFadingEdgeStrength() {
        // No fade at the bottom edge, so the newest message is never dimmed.
        return 0;
    }

}
