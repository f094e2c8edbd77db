package com.app.model.protocol;

import com.app.model.protocol.bean.RoomChat;

import java.util.List;

/**
 * A live room's chat, oldest message first.
 */
public class RoomChatListP extends BaseProtocol {
    public List<RoomChat> chats;

    public List<RoomChat> getChats() {
        return chats;
    }
}
