/*
 * Holds one day of a sign-in list as the server sends it: its status, number, labels, icons,
 * title, tip and link. Only status, day_text and active_icon have setters, so only they can be
 * changed after the reply is read; the rest are read through getters, and day_text has no getter
 * at all.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class SignIn extends BaseProtocol {
    public int status;
    public int num;
    public String name = "";
    public String day_text = "";
    public String icon = "";
    public String active_icon = "";
    public String title = "";
    public String tip_text = "";
    public String url = "";

    /**
     * 0: not signed yet, 1: signed, 2: today's day, to sign.
     */
    public int getStatus() {
        return status;
    }

    /**
     * This changes only this object; nothing in this class sends the new status anywhere.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getNum() {
        return num;
    }

    public String getName() {
        return name;
    }

    public void setDay_text(String day_text) {
        this.day_text = day_text;
    }

    public String getIcon() {
        return icon;
    }

    public String getActive_icon() {
        return active_icon;
    }

    public void setActive_icon(String active_icon) {
        this.active_icon = active_icon;
    }

    public String getTitle() {
        return title;
    }

    public String getTip_text() {
        return tip_text;
    }

    public String getUrl() {
        return url;
    }
}
