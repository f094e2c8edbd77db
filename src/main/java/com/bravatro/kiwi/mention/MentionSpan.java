package com.bravatro.kiwi.mention;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * An @mention in a chat's edit box: the mentioned user's id and nickname, drawn in the room's
 * mention colour ("#RRGGBB"; blue when the room gives none).
 */
public class MentionSpan extends ForegroundColorSpan {
    private final String userId;
    private final String nickname;

    public MentionSpan(String userId, String nickname, String color) {
        super(TextUtils.isEmpty(color) ? Color.BLUE : Color.parseColor(color));
        this.userId = userId;
        this.nickname = nickname;
    }

    public String getUserId() {
        return userId;
    }

    public String getText() {
        return "@" + nickname;
    }
}
