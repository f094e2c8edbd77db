package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * A new message the socket announces: who sent it, what it says, and where a tap leads;
 * chat_list_show: shown even on the chat pages.
 */
public class Notify extends BaseProtocol {
    public int sender_id;
    public String nickname = "";
    public String avatar_url = "";
    public String content = "";
    public String client_url = "";
    public boolean chat_list_show;

    public int getSender_id() {
        return sender_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getContent() {
        return content;
    }

    public String getClient_url() {
        return client_url;
    }

    public boolean isChat_list_show() {
        return chat_list_show;
    }
}
