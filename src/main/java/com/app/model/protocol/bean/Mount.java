package com.app.model.protocol.bean;

/**
 * A user's mount (ride) and its page.
 */
public class Mount {
    public String image_url = "";
    public String click_url = "";

    public String getImage_url() {
        return image_url;
    }

    public String getClick_url() {
        return click_url;
    }
}
