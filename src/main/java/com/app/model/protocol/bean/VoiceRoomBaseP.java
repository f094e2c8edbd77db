/*
 * A reply that carries only a voice room id beyond BaseProtocol's fields.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class VoiceRoomBaseP extends BaseProtocol {
    public int id;

    public int getId() {
        return id;
    }
}
