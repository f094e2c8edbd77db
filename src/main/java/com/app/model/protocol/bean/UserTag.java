package com.app.model.protocol.bean;

import java.util.List;

/**
 * A group of a user's tags (sports, music, ...).
 */
public class UserTag {
    public List<String> list;

    public List<String> getList() {
        return list;
    }
}
