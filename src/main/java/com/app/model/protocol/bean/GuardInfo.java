package com.app.model.protocol.bean;

/**
 * One guard relation: in a list, the other user and the guard's level; on a profile, who guards
 * the user and the page a tap opens.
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
    public String click_url = "";
    public String describes = "";
    public int anonymous_status;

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

    public String getClick_url() {
        return click_url;
    }

    public String getDescribes() {
        return describes;
    }

    public int getAnonymous_status() {
        return anonymous_status;
    }
}
