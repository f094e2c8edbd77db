package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * A live room's place on the hot list: whether the room offers it, the seconds left of the
 * current turn and the seconds a turn lasts.
 */
public class RecommendHot extends BaseProtocol {
    public boolean is_support;
    public int remaining_at;
    public int interval_time;

    public boolean isIs_support() {
        return is_support;
    }

    public int getRemaining_at() {
        return remaining_at;
    }

    public int getInterval_time() {
        return interval_time;
    }
}
