package com.app.model.protocol.bean;

/**
 * The task shown on a profile: its icon and the page it opens.
 */
public class TaskGuide {
    public String profile_icon_url = "";
    public String profile_client_url = "";

    public String getProfile_icon_url() {
        return profile_icon_url;
    }

    public String getProfile_client_url() {
        return profile_client_url;
    }
}
