package com.app.model.dao.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation list kept on the device: one entry a chat partner (a user, a family).
 */
public class ChatListDM {
    private static final List<ChatListDM> list = new ArrayList<>();

    public int userId;

    /** Drops the conversation with this user or family. */
    public static synchronized void deleteByUserId(int userId) {
        list.removeIf(c -> c.userId == userId);
    }
}
