package com.app.model.protocol.bean;

/**
 * Who guards a user, as the profile shows it.
 */
public class GuardInfo {
    public String click_url = "";
    public String avatar_url = "";
    public String describes = "";
    public int level;
    public int anonymous_status;

    public String getClick_url() {
        return click_url;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getDescribes() {
        return describes;
    }

    public int getLevel() {
        return level;
    }

    public int getAnonymous_status() {
        return anonymous_status;
    }
}
