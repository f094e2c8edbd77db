package com.app.model.protocol.bean;

/** The love-tree tag of a 1:1 chat partner. */
public class LoveTreeTag {
    public String tag_url = "";
    public String client_url = "";

    public String getTag_url() {
        return tag_url;
    }

    public String getClient_url() {
        return client_url;
    }
}
