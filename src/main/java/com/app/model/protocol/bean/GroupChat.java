package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

/**
 * A group chat room: its name, icon, background and the lines that scroll under its name.
 */
public class GroupChat extends BaseProtocol {
    public int id;
    public String name = "";
    public String icon_url = "";
    public String bg_url = "";
    public List<String> sub_titles;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getBg_url() {
        return bg_url;
    }

    public List<String> getSub_titles() {
        return sub_titles;
    }
}
