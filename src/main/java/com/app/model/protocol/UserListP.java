package com.app.model.protocol;

import com.app.model.protocol.bean.User;

import java.util.List;

public class UserListP extends BaseListProtocol {
    public List<User> users;

    public List<User> getUsers() {
        return users;
    }

    /**
     * No users is a fresh list: the next request asks for the first page.
     */
    public void setUsers(List<User> users) {
        this.users = users;
        if (users == null) {
            current_page = 0;
        }
    }

    public int total_entries;

    public int getTotal_entries() {
        return total_entries;
    }

    /** The users of a family list (its blacklist). */
    public List<User> members;

    public List<User> getMembers() {
        return members;
    }

    /**
     * No members is a fresh list: the next request asks for the first page.
     */
    public void setMembers(List<User> members) {
        this.members = members;
        if (members == null) {
            current_page = 0;
        }
    }
}
