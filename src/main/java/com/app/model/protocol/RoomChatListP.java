package com.app.model.protocol;

public class RoomChatListP extends BaseProtocol {
}
