/*
 * A plain holder for what a conversation row shows beside its text. Its fields are public and read
 * through getters. Strings default to empty, numbers to 0 and booleans to false. chat_tag starts
 * null.
 */
package com.app.model.dao.bean;

import com.app.model.protocol.bean.ChatTag;

/**
 * What a conversation row shows beside its text: the partner's noble level and tags, the family
 * fields and the count of messages that mention the user.
 */
public class ExtInfo {
    public int noble_level;
    public String chat_list_noble_icon_url = "";
    public boolean real_person;
    public boolean new_user;
    public boolean near_user;
    public boolean dont_disturb;
    public String city_name = "";
    public String send_nickname = "";
    public String level_url = "";
    public String love_tree_url = "";
    public int voice_room_status;
    public int family_id;
    public int at_count;
    /**
     * Has no default, so getChatTag returns null until a tag is set.
     */
    public ChatTag chat_tag;

    public int getNobleLevel() {
        return noble_level;
    }

    public String getChatListNobleIconUrl() {
        return chat_list_noble_icon_url;
    }

    public boolean isRealPerson() {
        return real_person;
    }

    public boolean isNewUser() {
        return new_user;
    }

    public boolean isNearUser() {
        return near_user;
    }

    public boolean isDontDisturb() {
        return dont_disturb;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getSendNickname() {
        return send_nickname;
    }

    public String getLevelUrl() {
        return level_url;
    }

    public String getLoveTreeUrl() {
        return love_tree_url;
    }

    public int getVoice_room_status() {
        return voice_room_status;
    }

    public int getFamily_id() {
        return family_id;
    }

    public int getAtCount() {
        return at_count;
    }

    public ChatTag getChatTag() {
        return chat_tag;
    }

    /**
     * The only setter; the other public fields are assigned directly.
     */
    public void setFamily_id(int family_id) {
        this.family_id = family_id;
    }
}
