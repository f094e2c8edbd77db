package com.app.model.protocol.bean;

import android.text.TextUtils;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

/**
 * A user as the server gives it; sex is -1 until chosen, then 0 (woman) or 1 (man).
 */
public class User extends BaseProtocol {
    public int id;
    public String nickname = "";
    public String avatar_url = "";
    public int sex = -1;
    public String birthday = "";
    public String age = "";
    public String age_text = "";
    public String income = "";
    public String marriage = "";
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

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAge_text() {
        return age_text;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getMarriage() {
        return marriage;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public String getSid() {
        return sid;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public String remark = "";
    public String monologue = "";
    public boolean following;
    public boolean blacking;
    public List<Album> albums;

    /**
     * The name the logged-in user gave this user, else the user's nickname.
     */
    public String getShowName() {
        return TextUtils.isEmpty(remark) ? nickname : remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMonologue() {
        return monologue;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public boolean isBlacking() {
        return blacking;
    }

    public void setBlacking(boolean blacking) {
        this.blacking = blacking;
    }

    public List<Album> getAlbums() {
        return albums;
    }
}
