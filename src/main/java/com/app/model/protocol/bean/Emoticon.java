package com.app.model.protocol.bean;

/**
 * An emoticon: the text that stands for it in a message (such as "[微笑]") and its image.
 */
public class Emoticon {
    public String content = "";
    public String image_url = "";

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage_url() {
        return image_url;
    }
}
