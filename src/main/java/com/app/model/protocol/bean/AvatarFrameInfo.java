package com.app.model.protocol.bean;

/**
 * The frame drawn around a user's avatar.
 */
public class AvatarFrameInfo {
    public String frame_url = "";
    // the square frame and its kind: "image" or "svga"
    public String square_tag_url = "";
    public String type = "";

    public String getSquare_tag_url() {
        return square_tag_url;
    }

    public boolean isImage() {
        return "image".equals(type);
    }

    public boolean isSvga() {
        return "svga".equals(type);
    }

    public String round_tag_url = "";

    public String getRound_tag_url() {
        return round_tag_url;
    }
}
