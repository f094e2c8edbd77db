package com.app.model.protocol.bean;

/**
 * A guide picture and where a tap on it leads.
 */
public class GuideInfo {
    public String image_url = "";
    public String redirect_url = "";

    public String getImage_url() {
        return image_url;
    }

    public String getRedirect_url() {
        return redirect_url;
    }
}
