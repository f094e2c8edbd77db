/*
 * Reply holding a group's chat messages. Unlike the other reply lists here, its list can also be
 * replaced through a plain setter.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.Chat;

import java.util.List;

public class GroupChatMessageListP extends BaseProtocol {
    public List<Chat> group_chats;

    public List<Chat> getGroup_chats() {
        return group_chats;
    }

    public void setGroup_chats(List<Chat> group_chats) {
        this.group_chats = group_chats;
    }
}
