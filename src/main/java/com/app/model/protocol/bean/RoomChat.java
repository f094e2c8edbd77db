package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

import models.BarrageItem;

/**
 * A line of a live room's chat: its sender, its text and its room; a system line has no sender.
 * Its type is 0 for a chat line, 1 for a barrage and 2 for a system line (the barrage's view type).
 */
public class RoomChat extends BaseProtocol implements BarrageItem {
    public int id;
    public String room_id = "";
    public int type;
    public String content = "";
    public User sender;

    public int getId() {
        return id;
    }

    public String getRoom_id() {
        return room_id;
    }

    @Override
    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public User getSender() {
        return sender;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSender(User sender) {
        this.sender = sender;
    }

    /**
     * Makes this a system line with the given text.
     */
    public void generateSystemMessage(String content) {
        this.type = 2;
        this.content = content;
        this.sender = null;
    }

    public boolean isSystem() {
        return type == 2;
    }

    public boolean isBarrage() {
        return type == 1;
    }
}
