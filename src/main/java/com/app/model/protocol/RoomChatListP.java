package com.app.model.protocol;

public class RoomChatListP extends BaseProtocol {
    /** A live room's chat lines, the oldest first. */
    public java.util.List<com.app.model.protocol.bean.RoomChat> chats;

    public java.util.List<com.app.model.protocol.bean.RoomChat> getChats() {
        return chats;
    }
}
