/*
 * A text view that shows ChatListDM's total unread count, or nothing when it is zero. refreshTip
 * re-reads the count, and scheduleTipShow, onNewMessage and onShow each just call it. A tap walks
 * the conversations in list order and hands the first one with unread messages to the callback.
 * onHide clears the callback, so taps do nothing until setCallback is called again.
 */
package com.bravatro.kiwi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.app.model.dao.bean.ChatListDM;
import com.app.model.dao.bean.ChatMsgDM;

/**
 * Over a 1:1 chat: when the partner writes, a tap hands on to the next conversation with unread
 * messages.
 */
public class FastReplyView extends TextView {
    public interface ReplyCallback {
        void onNextMessage(ChatListDM chatList);
    }

    public ReplyCallback callback;

    public FastReplyView(Context context) {
        this(context, null);
    }

    public FastReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (callback == null) {
                return;
            }
            // Only the first unread conversation in list order is passed; if none is unread, the
            // callback is not called.
            for (int i = 0; i < ChatListDM.size(); i++) {
                ChatListDM chat = ChatListDM.get(i);
                if (chat.getUnReadCount() > 0) {
                    callback.onNextMessage(chat);
                    return;
                }
            }
        });
    }

    public void setCallback(ReplyCallback callback) {
        this.callback = callback;
    }

    public void scheduleTipShow() {
        refreshTip();
    }

    public void refreshTip() {
        setText(ChatListDM.totalUnReadCount > 0 ? String.valueOf(ChatListDM.totalUnReadCount) : "");
    }

    public void onNewMessage(ChatMsgDM message) {
        refreshTip();
    }

    public void onShow() {
        refreshTip();
    }

    public void onHide() {
        callback = null;
    }
}
