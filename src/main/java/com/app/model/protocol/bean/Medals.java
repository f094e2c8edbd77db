/*
 * Holds one medal as the server describes it, plus a user id the client sets itself; every field
 * is a plain value with no logic behind it.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * A medal as shown to one user; status 1: that user has lit it.
 */
public class Medals extends BaseProtocol {
    public int id;
    /**
     * Text fields start as empty strings, so an unset one reads as "" rather than null.
     */
    public String name = "";
    public String description = "";
    public String icon_url = "";
    public int status;
    public int userid;
    public String image_url = "";

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The only setter, with no getter beside it, so userid is filled on the client side and kept
     * apart from the medal's own id.
     */
    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getImage_url() {
        return image_url;
    }
}
