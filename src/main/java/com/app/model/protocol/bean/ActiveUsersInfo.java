package com.app.model.protocol.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The members active in a group of the group list, with the line shown above their avatars.
 */
public class ActiveUsersInfo {
    public List<User> users = new ArrayList<>();
    public String sex;
    public String title = "";

    public List<User> getUsers() {
        return users;
    }

    public String getSex() {
        return sex;
    }

    public String getTitle() {
        return title;
    }
}
