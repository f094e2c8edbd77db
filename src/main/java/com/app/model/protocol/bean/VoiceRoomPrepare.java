/*
 * Carries a string id, a name and a list of mode names; only the id can be set through a method.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class VoiceRoomPrepare extends BaseProtocol {
    public String id = "";
    public String name = "";
    /**
     * Has no default, so it stays null until filled, unlike the string fields, which start empty.
     */
    public java.util.List<String> modes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public java.util.List<String> getModes() {
        return modes;
    }
}
