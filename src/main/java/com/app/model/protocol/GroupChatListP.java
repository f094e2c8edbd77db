package com.app.model.protocol;

import com.app.model.protocol.bean.GroupChat;

import java.util.List;

/**
 * A list of group chat rooms.
 */
public class GroupChatListP extends BaseProtocol {
    public List<GroupChat> groups;

    public List<GroupChat> getGroups() {
        return groups;
    }
}
