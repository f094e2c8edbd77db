package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

/**
 * Users matched online now, and the length a voice greeting to them must have.
 */
public class OnlineMatching extends BaseProtocol {
    public List<User> users;
    public String title = "";
    public int min_duration;
    public int max_duration;

    public List<User> getUsers() {
        return users;
    }

    public String getTitle() {
        return title;
    }

    public int getMin_duration() {
        return min_duration;
    }

    public int getMax_duration() {
        return max_duration;
    }
}
