package com.torviren.livemessage.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.RoomChat;
import com.torviren.livemessage.R;
import com.torviren.livemessage.adapter.RoomChatAdapter;

import java.util.ArrayList;
import java.util.List;

import app.chat.MainThreadHelper;

/**
 * Chat list that hands each batch to the adapter while the user is not holding it and caches
 * batches, up to MAX_SIZE, while they are.
 */
public class ChatRecyclerView extends RecyclerView {
    /**
     * Cap for both the cache and the adapter item count.
     */
    private static final int MAX_SIZE = 500;

    public RoomChatAdapter adapter;

    public List<RoomChat> pendingList = new ArrayList<>();

    public List<RoomChat> cacheList;

    /**
     * Default kept when the attributes give no maxHeight, and always with the one-argument
     * constructor.
     */
    public int maxHeight = 195;
    public boolean scrolling;
    public boolean touching;

    public ChatListener chatListener;

    public ChatRecyclerView(Context context) {
        super(context);

        initLayout();
    }

    public ChatRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);

        initLayout();
    }

    public interface ChatListener {

        void onLockChanged(boolean enable);

        void onNewMessageBarChanged(boolean hasNewMessage);

        void onMessagesAdded(int count);
    }

    @Override
    public float getBottomFadingEdgeStrength() {
        return 0;
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray styles = context.obtainStyledAttributes(attrs, R.styleable.ChatRecyclerView);
        maxHeight = styles.getLayoutDimension(R.styleable.ChatRecyclerView_maxHeight, maxHeight);
        // The TypedArray must be recycled once read.
        styles.recycle();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }

    public final void initLayout() {
        setLayoutManager(new ScrollLayoutManager(getContext()));
        setItemAnimator(null);
        adapter = new RoomChatAdapter(getContext());
        setAdapter(adapter);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);

        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        if (layoutManager != null) {
            layoutManager.findFirstVisibleItemPosition();
        }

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

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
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
                // Touching is cleared only when the finger lifts at the bottom. Lifted higher, it
                // stays true, and later batches go to the cache until enableAutoScroll, reset or
                // release clears it.
                if (isAtBottom()) {
                    touching = false;
                }
                performClick();
                if (isAtBottom() && hasCachedMessages()) {
                    submitMessages(getCacheList());
                    scrollToLast();

                    if (chatListener != null) {
                        chatListener.onLockChanged(false);
                    }
                }
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    public void setRoomChatViewItemCallback(RoomChatAdapter.ItemCallback callback) {
        if (adapter != null) {
            adapter.setItemCallback(callback);
        }
    }

    public void trimCache(int diff) {
        // If cached messages are too many, trim to max cache size
        if (getCacheList().size() > MAX_SIZE) {
            // Removes the oldest entry diff times, so 505 cached with diff 5 drops five. A
            // non-positive diff, or a cache of 500 or fewer, leaves it as is.
            for (int index = 0; index < diff; index++) {
                getCacheList().remove(0);
            }
        }
    }

    public void trimAdapter(int diff) {
        // If cached messages are too many, trim to max cache size
        if (adapter.getItemCount() > MAX_SIZE) {
            // Index steps back after each removal, so position 0 is removed diff times. For
            // example, 503 items with diff 3 lose the three oldest.
            for (int index = 0; index < diff; index++) {
                if (adapter.getItems() != null) {
                    adapter.removeItem(index);
                    index--;
                    diff--;
                }
            }
        }
    }

    /**
     * Unlike reset, drops the adapter and listener. After this, submitMessages, scrollToLast and
     * updateLastItem must not be called.
     */
    public void release() {
        touching = false;
        List<RoomChat> cache = cacheList;
        if (cache != null) {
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
        List<RoomChat> cache = cacheList;
        if (cache != null && cache.size() > 0) {
            cache.clear();
        }
    }

    public final void appendToCache(List<RoomChat> messages) {
        getCacheList().addAll(messages);

        int diff = getCacheList().size() - MAX_SIZE;

        // If cached messages are too many, trim to max cache size
        trimCache(diff);
    }

    public final boolean hasCachedMessages() {
        return getCacheList().size() != 0;
    }

    public void setOnChatViewListener(ChatListener listener) {
        this.chatListener = listener;
    }

    public void scrollToLast() {
        // With at least 3 items, jumps to the second-to-last first, so the delayed smooth scroll
        // only covers the last row.
        if (adapter.getItemCount() - 1 - 1 >= 1) {
            scrollToPosition(adapter.getItemCount() - 1 - 1);
        }
        scrollToBottomDelayed();
    }

    public void appendMessage(final RoomChat roomChat) {
        adapter.addItem(roomChat);
    }

    public void updateLastItem(boolean isFocus) {
        // Writes the last item back in place and notifies a change so its row is rebound.
        RoomChat item = adapter.getItem(adapter.getItemCount() - 1);
        if (item != null) {
            adapter.getItems().set(adapter.getItemCount() - 1, item);
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
        }
    }

    public void scrollToBottomDelayed() {
        // Runs 300 ms later, and adapter is checked again because release may null it in the
        // meantime.
        MainThreadHelper.postDelayed(this, new Runnable() {
            @Override
            public void run() {
                try {
                    if (adapter != null) {
                        smoothScrollToPosition(adapter.getItemCount() - 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 300);
    }

    public final void clearPending() {
        if (pendingList != null) {
            pendingList.clear();
        } else {
            pendingList = new ArrayList<>();
        }
    }

    public synchronized void addMessage(RoomChat message) {
        if (message == null)
            return;

        // The pending list is reused, so each call submits a list holding only this message.
        clearPending();

        pendingList.add(message);

        submitMessages(pendingList);
    }

    // Shows the messages at once unless the user holds the list; then they are cached
    public synchronized void submitMessages(List<RoomChat> messages) {
        if (messages == null)
            return;

        // Trimmed before the batch is handed over, so the count can pass MAX_SIZE until the next
        // call.
        trimAdapter(adapter.getItemCount() - MAX_SIZE);

        // Only enableAutoScroll sets scrolling, and it acts as a one-shot override. Otherwise
        // batches are shown only while no finger holds the list.
        if (scrolling || !touching) {
            scrolling = false;

            if (chatListener != null) {
                chatListener.onNewMessageBarChanged(false);
                chatListener.onLockChanged(false);
            }

            for (RoomChat item : messages) {
                adapter.addItem(item);
            }

            scrollToBottomDelayed();

            clearCache();
        } else {
            appendToCache(messages);

            if (scrolling) {
                scrolling = false;
            } else {
                if (chatListener != null) {
                    chatListener.onMessagesAdded(messages.size());

                    if (touching) {
                        chatListener.onNewMessageBarChanged(true);
                    }
                }
            }
        }
    }

    public synchronized void flushCache() {
        submitMessages(getCacheList());

        if (cacheList != null) {
            cacheList.clear();
        }
    }

    /**
     * Keeps the adapter and listener but empties the items, cache and pending list, and clears the
     * touch hold.
     */
    public void reset() {
        touching = false;
        if (cacheList != null) {
            cacheList.clear();
        }
        cacheList = null;

        if (pendingList != null) {
            pendingList.clear();
        }

        if (adapter != null) {
            adapter.clear();
        }
    }

    public void enableAutoScroll() {
        // Both flags must be set before flushCache so the cached messages are shown, not cached
        // again.
        scrolling = true;
        touching = false;
        updateLastItem(false);
        flushCache();
        scrollToLast();
    }

    public List<RoomChat> getCacheList() {
        if (cacheList == null) {
            cacheList = new ArrayList<>();
        }

        return cacheList;
    }

    public boolean isAtBottom() {
        return !canScrollVertically(1);
    }

    public int getmMaxHeight() {
        return maxHeight;
    }

    public void setmMaxHeight(int mMaxHeight) {
        this.maxHeight = mMaxHeight;
    }
}
