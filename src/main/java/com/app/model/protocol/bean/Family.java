package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class Family extends BaseProtocol {
    public int id;
    public String name = "";
    public int user_num;
    public String rank = "";
    public int level;
    public String level_icon_url = "";
    public String avatar_url = "";
    public TagInfo tag;
    public int voice_room_status;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getUser_num() {
        return user_num;
    }

    public String getRank() {
        return rank;
    }

    public int getLevel() {
        return level;
    }

    public String getLevel_icon_url() {
        return level_icon_url;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public TagInfo getTag() {
        return tag;
    }

    public int getVoice_room_status() {
        return voice_room_status;
    }

    public int role;
    public int status;

    public void setId(int id) {
        this.id = id;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }
}
