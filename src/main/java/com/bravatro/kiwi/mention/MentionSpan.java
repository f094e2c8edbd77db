package com.bravatro.kiwi.mention;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

/**
 * An @mention of a member in a chat's input: the member's name in the chat's mention colour; it
 * keeps the member's id for the message's mention_ids.
 */
public class MentionSpan extends ForegroundColorSpan {
    private final String userId;
    private final String nickname;

    public MentionSpan(String userId, String nickname, String color) {
        super(Color.parseColor(color));
        this.userId = userId;
        this.nickname = nickname;
    }

    public String getUserId() {
        return userId;
    }

    /** The text the mention stands for. */
    public String getText() {
        return "@" + nickname;
    }
}
