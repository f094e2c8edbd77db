package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * The channels of a PK's relay: the other room's channel and the tokens of both ends.
 */
public class FightChannelInfo extends BaseProtocol {
    public String other_channel_no = "";
    public String src_token = "";
    public String dest_token = "";

    public String getOther_channel_no() {
        return other_channel_no;
    }

    public String getSrc_token() {
        return src_token;
    }

    public String getDest_token() {
        return dest_token;
    }
}
