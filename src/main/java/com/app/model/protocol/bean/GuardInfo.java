package com.app.model.protocol.bean;

/**
 * One guard relation as a list shows it: the other user and the guard's level.
 */
public class GuardInfo {
    /** Those I guard. */
    public static final String MY_GUARD = "my_guard";
    /** Those who guard me. */
    public static final String GUARD_ME = "guard_me";

    public int user_id;
    public String nickname = "";
    public String avatar_url = "";
    public int level;

    public int getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public int getLevel() {
        return level;
    }
}
