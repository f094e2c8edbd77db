package com.app.model.form;

/**
 * What a screen about a user (or one of the user's dynamics) is opened with.
 */
public class UserForm extends Form {
    public int userid;
    public String from = "";
    public String avatar_url = "";
    public String dynamicid = "";
    public boolean isNeedStartShowSofterInput;

    public UserForm() {
    }

    public UserForm(int userid, String from, String avatar_url) {
        this.userid = userid;
        this.from = from;
        this.avatar_url = avatar_url;
    }

    /**
     * A dynamic's page; the flag opens the comment input at once.
     */
    public UserForm(String dynamicid, boolean isNeedStartShowSofterInput) {
        this.dynamicid = dynamicid;
        this.isNeedStartShowSofterInput = isNeedStartShowSofterInput;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public int sex = -1;
    public String nickname = "";

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setNickName(String nickname) {
        this.nickname = nickname;
    }

    /** The chat is looked at secretly (the partner is not told). */
    public boolean secretlySee;

    public void setSecretlySee(boolean secretlySee) {
        this.secretlySee = secretlySee;
    }

    /** What the opener asks of the chat ("gift": send a gift). */
    public String action = "";
    public String getFrom() {
        return from;
    }

    public int getUserid() {
        return userid;
    }

    // what a report is about ("scene", "scene_id", "user_id")
    public java.util.Map<String, String> form;

    public void setForm(java.util.Map<String, String> form) {
        this.form = form;
    }
    /** The family a report is about. */
    public String family_id = "";

    public void setFamily_id(String family_id) {
        this.family_id = family_id;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getAvatar_url() {
        return avatar_url;
    }
}
