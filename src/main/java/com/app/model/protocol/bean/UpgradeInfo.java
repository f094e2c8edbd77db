package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * What was just reached (a medal lit, a noble or fortune/charm level): its name, picture and text.
 */
public class UpgradeInfo extends BaseProtocol {
    public String name = "";
    public String image_url = "";
    public String content = "";
    public int level;

    public String getName() {
        return name;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getContent() {
        return content;
    }

    public int getLevel() {
        return level;
    }
}
