package com.bravatro.kiwi.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.app.model.protocol.bean.Chat;

/**
 * A chat's pinned message over its list: the sender and the text, scrolling when long; a tap goes
 * to the listener.
 */
public class TopMessageView extends AppCompatTextView {

    public interface TopMessageListener {
        void onTopMessageClick(android.view.View v, Chat chat);
    }

    public TopMessageView(Context context) {
        this(context, null);
    }

    public TopMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    public void show(final Chat chat, final TopMessageListener listener) {
        String sender = chat.getSender() == null ? "" : chat.getSender().getNickname() + "：";
        String content = chat.getContentObject() == null ? chat.getContent() : chat.getContentObject().getContent();
        setText("置顶 " + sender + content);
        setSelected(true);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onTopMessageClick(v, chat);
            }
        });
    }

    /** The text stops scrolling. */
    public void stop() {
        setSelected(false);
    }
}
