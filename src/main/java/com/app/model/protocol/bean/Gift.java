package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class Gift extends BaseProtocol {
    public int id;
    public String name = "";
    public String image_url = "";
    public int num;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getNum() {
        return num;
    }

    public int price;

    public int getPrice() {
        return price;
    }

    public int group_id;

    public int getGroup_id() {
        return group_id;
    }

    public boolean isGroupGift() {
        return group_id > 0;
    }

    // The member a group gift goes to.
    public int receiver_id;

    public int getReceiver_id() {
        return receiver_id;
    }

    /** The users the gift was given to (a room's seated), as ids. */
    public java.util.List<String> user_ids = new java.util.ArrayList<>();

    public java.util.List<String> getUser_ids() {
        return user_ids;
    }
}
