package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * A broadcast across group chats: its text, the group and the user it names; on the home tab's
 * TV ticker also its id, the seconds it stays and its background animation.
 */
public class Televisions extends BaseProtocol {
    public String content = "";
    public String group_chat_id = "";
    public String user_id = "";

    public String getContent() {
        return content;
    }

    public String getGroup_chat_id() {
        return group_chat_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public int id;
    public int seconds;
    public String bg_url;

    public int getId() {
        return id;
    }

    public int getSeconds() {
        return seconds;
    }

    public String getBg_url() {
        return bg_url;
    }
}
