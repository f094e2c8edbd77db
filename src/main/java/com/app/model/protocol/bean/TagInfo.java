package com.app.model.protocol.bean;

/**
 * The tag shown beside a user's id: an SVGA animation or an image.
 */
public class TagInfo {
    public String tag_type = "";
    public String tag_url = "";

    public String getTag_type() {
        return tag_type;
    }

    public String getTag_url() {
        return tag_url;
    }
}
