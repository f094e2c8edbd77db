package com.app.model.protocol.bean;

import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.BaseProtocol;

import java.util.List;

/**
 * A one-to-one conversation as the server answers it: its messages (oldest first), the input's
 * placeholder, and the message just sent.
 */
public class Chat extends BaseProtocol {
    public List<ChatMsgDM> messages;
    public ChatMsgDM message;
    public String chat_placeholder = "";

    public List<ChatMsgDM> getMessages() {
        return messages;
    }

    public ChatMsgDM getMessage() {
        return message;
    }

    public String getChat_placeholder() {
        return chat_placeholder;
    }
}
