/*
 * Holds the text decoded from a group chat message's JSON content by Chat.getContentObject.
 */
package com.app.model.protocol.bean;

/**
 * A text message's content.
 */
public class Content {
    public String content = "";

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
