package com.app.model.protocol.bean;

/**
 * The task entry of the "Me" page and of a profile: its icon and the page it opens.
 */
public class TaskGuide {
    public String mine_icon_url = "";
    public String mine_client_url = "";
    public String profile_icon_url = "";
    public String profile_client_url = "";

    public String getMine_icon_url() {
        return mine_icon_url;
    }

    public String getMine_client_url() {
        return mine_client_url;
    }

    public String getProfile_icon_url() {
        return profile_icon_url;
    }

    public String getProfile_client_url() {
        return profile_client_url;
    }
}
