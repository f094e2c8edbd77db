package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class User extends BaseProtocol {
    public int id;
    public String nickname = "";
    public String avatar_url = "";
    public int sex;
    public String birthday = "";
    public String mobile = "";
    public String sid = "";
    public String redirect_url = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getSid() {
        return sid;
    }

    public String getRedirect_url() {
        return redirect_url;
    }
}
