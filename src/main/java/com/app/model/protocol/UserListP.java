package com.app.model.protocol;

import com.app.model.protocol.bean.User;

import java.util.List;

/**
 * A page of users. Its paging fields go out with the request for the next page.
 */
public class UserListP extends BaseListProtocol {
    public List<User> users;

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
        if (users == null) {
            current_page = 0;
        }
    }

    // my chat cards left, with the batch greetings list
    public int free_chat_num;

    public int getFree_chat_num() {
        return free_chat_num;
    }

    public void setFree_chat_num(int free_chat_num) {
        this.free_chat_num = free_chat_num;
    }
}
