package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * A PK between two live rooms: this room and the other one, the other host, the other host's
 * live and mic state, and the channels the video is relayed through.
 */
public class LiveFight extends BaseProtocol {
    public int fight_id;
    public int room_id;
    public int other_room_id;
    public int other_user_id;
    public int other_noble_level;
    public int live_status;
    public int mic_status;
    public String live_describe = "";
    public FightChannelInfo fight_channel_info;
    public boolean once_more;
    public boolean once_more_invite;

    public int getFight_id() {
        return fight_id;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public int getOther_room_id() {
        return other_room_id;
    }

    public int getOther_user_id() {
        return other_user_id;
    }

    public int getOther_noble_level() {
        return other_noble_level;
    }

    public int getLive_status() {
        return live_status;
    }

    public void setLive_status(int live_status) {
        this.live_status = live_status;
    }

    public int getMic_status() {
        return mic_status;
    }

    public void setMic_status(int mic_status) {
        this.mic_status = mic_status;
    }

    public String getLive_describe() {
        return live_describe;
    }

    public void setLive_describe(String live_describe) {
        this.live_describe = live_describe;
    }

    public FightChannelInfo getFight_channel_info() {
        return fight_channel_info;
    }

    public boolean isOnceMore() {
        return once_more;
    }

    public boolean isOnceMoreInvite() {
        return once_more_invite;
    }

    /** The fight came with the room's state (not pushed while watching); its tip; the other side's ranks. */
    public boolean from_http;
    public String tips = "";
    public java.util.List<User> other_ranks;

    public boolean isFromHttp() {
        return from_http;
    }

    public String getTips() {
        return tips;
    }

    public java.util.List<User> getOther_ranks() {
        return other_ranks;
    }
}
