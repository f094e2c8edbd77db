/*
 * Holds one voice-room seat and who sits on it, as the server sends it. Its fields are read
 * through getters with no setters; isHostSeat works out the host case from the seat number.
 */
package com.app.model.protocol.bean;

/**
 * Who sits on a voice-room seat: seat number 1 to 4, or -1 for the host seat; an empty seat has
 * user id 0.
 */
public class SeatUser {
    public int number;
    public int user_id;
    public String nickname = "";
    public String avatar_url = "";
    public int sex;
    public int mic_status;
    public String score_text = "";
    public int noble_level;
    public AvatarFrameInfo avatar_frame_info;

    public int getNumber() {
        return number;
    }

    public int getUser_id() {
        return user_id;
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

    public int getMic_status() {
        return mic_status;
    }

    public String getScore_text() {
        return score_text;
    }

    public int getNoble_level() {
        return noble_level;
    }

    public AvatarFrameInfo getAvatar_frame_info() {
        return avatar_frame_info;
    }

    /**
     * Any negative number counts as the host seat. So -1 gives true, seats 1 to 4 give false, and
     * 0 also gives false.
     */
    public boolean isHostSeat() {
        return number < 0;
    }

    public String emoticon_url = "";

    public String getEmoticon_url() {
        return emoticon_url;
    }
}
