package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class LiveUser extends BaseProtocol {
    /** The host's PK switch: 1 shows the PK entry. */
    public int fight_status;

    public int getFight_status() {
        return fight_status;
    }
}
