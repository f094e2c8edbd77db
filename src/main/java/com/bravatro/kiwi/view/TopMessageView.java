/*
 * Shows one pinned message and hands it to the listener on a tap. showMessage sets both the
 * message and whether the bar shows, and release drops the listener.
 */
package com.bravatro.kiwi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.app.model.protocol.bean.Chat;

/**
 * A room's pinned message above its chat: who wrote it and what; a tap hands it to the listener.
 * No message hides the bar.
 */
public class TopMessageView extends TextView {
    public interface MessageListener {
        void onMessageClick(View view, Chat chat);
    }

    private MessageListener callback;
    private Chat chat;

    public TopMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (callback != null && chat != null) {
                callback.onMessageClick(v, chat);
            }
        });
    }

    public void setCallback(MessageListener callback) {
        this.callback = callback;
    }

    public void showMessage(Chat chat, boolean show) {
        // A null chat is stored too, so the click handler then sends nothing.
        this.chat = chat;
        if (chat == null || !show) {
            setVisibility(GONE);
            return;
        }
        // Without a sender there is no name or colon. A message that isn't text shows only
        // "nickname: ".
        String name = chat.getSender() == null ? "" : chat.getSender().getNickname() + ": ";
        setText(name + (chat.isText() ? chat.getContentObject().getContent() : ""));
        setVisibility(VISIBLE);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void release() {
        callback = null;
    }
}
