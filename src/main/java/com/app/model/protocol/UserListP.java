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
}
