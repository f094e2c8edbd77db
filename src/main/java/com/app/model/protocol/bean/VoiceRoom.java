package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * A voice room as the user comes into it (voice_room: the family room with its seats), or an
 * invitation to a mic in it (content, inviter_id).
 */
public class VoiceRoom extends BaseProtocol {
    public int id;
    public String content = "";
    public int inviter_id;
    public FamilyVoiceRoomP voice_room;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getInviter_id() {
        return inviter_id;
    }
}
