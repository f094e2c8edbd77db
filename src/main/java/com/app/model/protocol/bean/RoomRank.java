package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

/**
 * A live room's viewers as its top bar shows them: the first givers of gifts and how many are
 * in the room.
 */
public class RoomRank extends BaseProtocol {
    public List<User> users;
    public String online_user_num = "";

    public List<User> getUsers() {
        return users;
    }

    public String getOnline_user_num() {
        return online_user_num;
    }
}
