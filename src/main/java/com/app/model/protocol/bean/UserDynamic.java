package com.app.model.protocol.bean;

/**
 * A user's newest moment, as a chat mentions it.
 */
public class UserDynamic {
    public int id;
    public String content = "";

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
