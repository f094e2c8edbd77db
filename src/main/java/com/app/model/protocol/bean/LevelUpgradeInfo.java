package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * A level the user just reached: its name and the words that go with it.
 */
public class LevelUpgradeInfo extends BaseProtocol {
    public String title = "";
    public String content = "";

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
