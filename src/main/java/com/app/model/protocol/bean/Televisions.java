package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * A broadcast across group chats: its text, the group and the user it names.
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
}
