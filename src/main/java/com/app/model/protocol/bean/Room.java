package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class Room extends BaseProtocol {
    public int user_id;
    public String avatar_url = "";

    public int getUser_id() {
        return user_id;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public int id;
    public String nickname = "";
    public String channel_no = "";
    public int user_num;
    public int status;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getChannel_no() {
        return channel_no;
    }

    public int getUser_num() {
        return user_num;
    }

    public int getStatus() {
        return status;
    }
}
