/*
 * Carries a family id, room name and mode as strings, plus the numeric voice room id.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class VoiceRoomModeP extends BaseProtocol {
    public String family_id = "";
    public String name = "";
    public String mode = "";
    public int voice_room_id;

    public int getVoice_room_id() {
        return voice_room_id;
    }
}
