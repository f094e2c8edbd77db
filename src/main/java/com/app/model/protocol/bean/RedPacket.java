package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class RedPacket extends BaseProtocol {
    public int amount;
    public int total_amount;

    public int getAmount() {
        return amount;
    }

    public int getTotal_amount() {
        return total_amount;
    }
}
