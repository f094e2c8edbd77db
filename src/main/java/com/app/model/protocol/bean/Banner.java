package com.app.model.protocol.bean;

/**
 * One banner: its image and the url a tap opens.
 */
public class Banner {
    public String image_url = "";
    public String redirect_url = "";

    public String getImage_url() {
        return image_url;
    }

    public String getRedirect_url() {
        return redirect_url;
    }
}
