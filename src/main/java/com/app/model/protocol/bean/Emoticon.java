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
}
