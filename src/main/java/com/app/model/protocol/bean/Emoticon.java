package com.app.model.protocol.bean;

/**
 * An emoticon: the code a text holds for it and its picture.
 */
public class Emoticon {
    public String name = "";
    public String image_url = "";

    public String getName() {
        return name;
    }

    public String getImage_url() {
        return image_url;
    }

    /** The code, as the chat inputs call it. */
    public String getContent() {
        return name;
    }

    public void setContent(String content) {
        this.name = content;
    }
}
