package com.app.model.protocol.bean;

/**
 * The task entry of the "Me" page: its icon and the page it opens.
 */
public class TaskGuide {
    public String mine_icon_url = "";
    public String mine_client_url = "";

    public String getMine_icon_url() {
        return mine_icon_url;
    }

    public String getMine_client_url() {
        return mine_client_url;
    }
}
