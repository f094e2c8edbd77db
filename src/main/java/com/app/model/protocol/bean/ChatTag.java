package com.app.model.protocol.bean;

/**
 * A tag on a conversation row: an image, a text (with an optional icon) or an SVGA animation.
 */
public class ChatTag {
    public String type = "";
    public String content = "";
    public String image_url = "";

    public boolean isImage() {
        return "image".equals(type);
    }

    public boolean isText() {
        return "text".equals(type);
    }

    public boolean isSvga() {
        return "svga".equals(type);
    }

    public String getContent() {
        return content;
    }

    public String getImage_url() {
        return image_url;
    }
}
