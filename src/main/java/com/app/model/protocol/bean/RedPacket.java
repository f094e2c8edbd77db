package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * A red packet in a chat: 0 while it can be opened, and the page that shows it.
 */
public class RedPacket extends BaseProtocol {
    public int id;
    public int status;
    public String client_url = "";

    public int getStatus() {
        return status;
    }

    public String getClient_url() {
        return client_url;
    }

    public int amount;
    public int total_amount;

    public int getAmount() {
        return amount;
    }

    public int getTotal_amount() {
        return total_amount;
    }
}
