package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * A wished-for gift: how many are wished for and how many came.
 */
public class Wish extends BaseProtocol {
    public int id;
    public String gift_name = "";
    public int num;
    public int current_num;

    public int getId() {
        return id;
    }

    public String getGift_name() {
        return gift_name;
    }

    public int getNum() {
        return num;
    }

    public int getCurrent_num() {
        return current_num;
    }

    /** The gift wished for. */
    public int gift_id;

    public int getGift_id() {
        return gift_id;
    }
}
