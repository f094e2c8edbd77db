package com.app.model.protocol;

import com.app.model.protocol.bean.GroupChat;

import java.util.List;

/**
 * A list of group chat rooms (a page of them).
 */
public class GroupChatListP extends BaseListProtocol {
    public List<GroupChat> groups;

    public List<GroupChat> getGroups() {
        return groups;
    }

    /**
     * No groups is a fresh list: the next request asks for the first page.
     */
    public void setGroups(List<GroupChat> groups) {
        this.groups = groups;
        if (groups == null) {
            current_page = 0;
        }
    }
}
