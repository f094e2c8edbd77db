/*
 * Holds the tip texts and the bounds a saved reply must keep, read as given.
 */
package com.app.model.protocol.bean;

/** The limits for saving a message of a 1:1 chat as a quick reply. */
public class QuickReplyConfig {
    public String create_tip = "";
    public String remark_tip = "";
    /**
     * Durations are longs and lengths are ints; nothing here checks that each minimum stays below
     * its maximum.
     */
    public long max_duration;
    public long min_duration;
    public int max_length;
    public int min_length;

    public String getCreate_tip() {
        return create_tip;
    }

    public String getRemark_tip() {
        return remark_tip;
    }

    public long getMax_duration() {
        return max_duration;
    }

    public long getMin_duration() {
        return min_duration;
    }

    public int getMax_length() {
        return max_length;
    }

    public int getMin_length() {
        return min_length;
    }
}
