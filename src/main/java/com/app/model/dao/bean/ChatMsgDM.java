package com.app.model.dao.bean;

/**
 * One message of a one-to-one chat, as the user's device keeps it.
 */
public class ChatMsgDM {

    public static ChatListDM.Operator dbOperator() {
        return new ChatListDM.Operator();
    }
}
