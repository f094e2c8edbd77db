package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class Wish extends BaseProtocol {
    /** A host's wish: the gift wished for. */
    public int gift_id;
    public String gift_name = "";

    public int getGift_id() {
        return gift_id;
    }

    public String getGift_name() {
        return gift_name;
    }
}
