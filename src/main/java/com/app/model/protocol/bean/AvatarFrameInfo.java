package com.app.model.protocol.bean;

/**
 * The frame drawn around a user's avatar.
 */
public class AvatarFrameInfo {
    public String frame_url = "";
}
