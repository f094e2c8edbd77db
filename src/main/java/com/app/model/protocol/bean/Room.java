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

    /** A live room's own fields: its channel token, PK switch, notice, quick phrases and adverts. */
    public String token = "";
    public int fight_status;
    public String describe = "";
    public SystemNotice system_notice;
    public java.util.List<String> fast_messages;
    public java.util.List<TagInfo> top_advertising_info;
    public java.util.List<TagInfo> side_advertising_info;

    public String getToken() {
        return token;
    }

    public int getFight_status() {
        return fight_status;
    }

    public void setFight_status(int fight_status) {
        this.fight_status = fight_status;
    }

    public String getDescribe() {
        return describe;
    }

    public SystemNotice getSystem_notice() {
        return system_notice;
    }

    public void setSystem_notice(SystemNotice system_notice) {
        this.system_notice = system_notice;
    }

    public java.util.List<String> getFast_messages() {
        return fast_messages;
    }

    public java.util.List<TagInfo> getTop_advertising_info() {
        return top_advertising_info;
    }

    public java.util.List<TagInfo> getSide_advertising_info() {
        return side_advertising_info;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /** The notice a live room's chat repeats: its text and the seconds between two. */
    public static class SystemNotice {
        public String content = "";
        public int interval_time;

        public String getContent() {
            return content;
        }

        public int getInterval_time() {
            return interval_time;
        }
    }
}
