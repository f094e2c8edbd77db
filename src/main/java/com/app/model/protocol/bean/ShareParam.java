package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * What is shared: its type ("family", ...) and id.
 */
public class ShareParam extends BaseProtocol {
    public String id = "";
    public String type = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** The host of the live room shared. */
    public int room_user_id;

    public void setRoom_user_id(int room_user_id) {
        this.room_user_id = room_user_id;
    }
}
