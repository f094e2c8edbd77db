package com.torviren.livemessage.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.RoomChat;
import com.torviren.livemessage.R;
import com.torviren.livemessage.adapter.RoomChatAdapter;

import java.text.MessageFormat;
import java.util.List;

/**
 * Hosts the chat list and the unread-message bar, and posts the room's system notice on a
 * repeating timer.
 */
public class RoomChatView extends FrameLayout implements View.OnClickListener, ChatRecyclerView.ChatListener {

    public ChatRecyclerView chatRecycler;

    public TextView newMessageCountView;
    public long unreadCount;

    public Room room;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 1 is the recurring system notice.
                case 1:
                    sendSystemNotice();
                    break;
            }
        }
    };

    public RoomChatView(Context context) {
        this(context, null);
    }

    public RoomChatView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RoomChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void resumeAutoScroll() {
        if (chatRecycler != null) {
            chatRecycler.enableAutoScroll();
        }
    }

    public void setNewMessageBarVisible(boolean hasNewMessage) {
        if (hasNewMessage) {
            if (newMessageCountView.getVisibility() == GONE) {
                newMessageCountView.setVisibility(VISIBLE);
            }
        } else {
            if (newMessageCountView.getVisibility() == VISIBLE) {
                newMessageCountView.setVisibility(GONE);
            }
            clearNewMessageBar();
        }
    }

    public void appendMessage(RoomChat roomChat) {
        if (chatRecycler != null)
            chatRecycler.appendMessage(roomChat);
    }

    public void submitMessages(List<RoomChat> mQueue) {
        if (mQueue != null && chatRecycler != null) {
            chatRecycler.submitMessages(mQueue);
        }
    }

    public void release() {
        if (chatRecycler != null) {
            chatRecycler.release();
        }
        chatRecycler = null;
        newMessageCountView = null;
    }

    public void setRoom(Room room) {
        this.room = room;
        if (handler != null) {
            // Drops any notice still scheduled for the previous room, so only one loop runs.
            handler.removeMessages(1);
        }
        resetUnread();
        sendSystemNotice();
    }

    public void destroy() {
        if (handler != null) {
            // Stops the notice loop; release alone leaves it scheduled.
            handler.removeCallbacksAndMessages(null);
        }
        if (chatRecycler != null) {
            chatRecycler.setRoomChatViewItemCallback(null);
        }
        removeAllViews();

        handler = null;
    }

    // Posts the room's system notice and schedules it again after its interval
    public final void sendSystemNotice() {
        // Nothing is rescheduled when the notice is missing or empty, which ends the loop.
        if (room != null && room.getSystem_notice() != null && !TextUtils.isEmpty(room.getSystem_notice().getContent())) {
            RoomChat chat = new RoomChat();
            chat.generateSystemMessage(room.getSystem_notice().getContent());
            addMessage(chat);
            if (handler != null) {
                // The interval is in seconds: an interval of 30 posts the next notice after 30000
                // ms.
                handler.sendEmptyMessageDelayed(1, room.getSystem_notice().getInterval_time() * 1000);
            }
        }
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_room_chat, this, true);

        chatRecycler = (ChatRecyclerView) findViewById(R.id.rlv_chat);
        newMessageCountView = (TextView) findViewById(R.id.tv_chat_new_message_count);

        chatRecycler.setOnChatViewListener(this);

        newMessageCountView.setOnClickListener(this);
    }


    public void addMessage(RoomChat message) {
        if (message == null)
            return;
        if (chatRecycler != null) {
            chatRecycler.addMessage(message);
        }
    }

    @Override
    public void onLockChanged(boolean enable) {
    }

    @Override
    public void onNewMessageBarChanged(boolean hasNewMessage) {
        setNewMessageBarVisible(hasNewMessage);
        // The text is refreshed only when the bar is shown with a nonzero count.
        if (hasNewMessage && unreadCount > 0) {
            updateUnreadText();
        }
    }

    public final void updateUnreadText() {
        // Counts above 99 show a fixed 99+ label.
        if (unreadCount > 99) {
            newMessageCountView.setText(MessageFormat.format("{0}+未读新消息", 99));
        } else {
            newMessageCountView.setText(MessageFormat.format("{0}条未读新消息", unreadCount));
        }
    }

    public final void clearNewMessageBar() {
    }

    @Override
    public void onMessagesAdded(int count) {
        // Accumulates until resetUnread sets it back to 0.
        unreadCount += count;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_chat_new_message_count) {
            setNewMessageBarVisible(false);
            chatRecycler.enableAutoScroll();
        }
    }

    public void setRoomChatViewCallback(RoomChatAdapter.ItemCallback callback) {
        if (chatRecycler != null)
            chatRecycler.setRoomChatViewItemCallback(callback);
    }

    public void resetUnread() {
        // With no chat list, the count is left unchanged.
        if (chatRecycler != null) {
            unreadCount = 0;
            onNewMessageBarChanged(false);
            chatRecycler.reset();
        }
    }
}
