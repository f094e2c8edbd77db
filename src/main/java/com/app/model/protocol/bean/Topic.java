package com.app.model.protocol.bean;

/**
 * A conversation topic: the text sent when it is picked.
 */
public class Topic {
    public int id;
    public String content = "";

    public String getContent() {
        return content;
    }
}
