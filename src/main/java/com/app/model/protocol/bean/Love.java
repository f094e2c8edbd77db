/*
 * Holds one ranking entry as two mirrored sets of user fields, left and right, each read through a
 * plain getter, with nothing computed or checked.
 */
package com.app.model.protocol.bean;

/**
 * A couple of the love ranking: the two users (left and right) and their love value.
 */
public class Love {
    /**
     * The left and right users have the same four fields, so a field added to one side needs its
     * twin on the other.
     */
    public int left_user_id;
    public String left_avatar;
    public String left_nickname;
    public int left_sex;
    public int right_user_id;
    public String right_avatar;
    public String right_nickname;
    public int right_sex;
    /**
     * Comes as ready-made text and is shown as given; no numeric love value is kept for sorting or
     * arithmetic.
     */
    public String rank_value_text;

    public int getLeft_user_id() {
        return left_user_id;
    }

    public String getLeft_avatar() {
        return left_avatar;
    }

    public String getLeft_nickname() {
        return left_nickname;
    }

    public int getLeft_sex() {
        return left_sex;
    }

    public int getRight_user_id() {
        return right_user_id;
    }

    public String getRight_avatar() {
        return right_avatar;
    }

    public String getRight_nickname() {
        return right_nickname;
    }

    public int getRight_sex() {
        return right_sex;
    }

    public String getRank_value_text() {
        return rank_value_text;
    }
}
