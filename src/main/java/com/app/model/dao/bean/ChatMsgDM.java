package com.app.model.dao.bean;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.RedPacket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One message of a one-to-one chat, as the user's device keeps it: who sent it to whom, its type
 * ("text", "image", "audio", "gift", "red_packet", "dialog_video", "dialog_audio", "tip") and
 * content. The messages of the open chat are kept (stored) until they are cleared.
 */
public class ChatMsgDM {
    private static final List<ChatMsgDM> stored = Collections.synchronizedList(new ArrayList<>());

    public String id = "";
    public int sender_id;
    public int receiver_id;
    public String type = "text";
    public String content = "";
    public long created_at;
    public Image image;
    public RedPacket red_packet;

    /** An image message's picture. */
    public static class Image {
        public String big_url = "";
        public String size = "";

        public String getBig_url() {
            return big_url;
        }
    }

    public static Operator dbOperator() {
        return new Operator();
    }

    /** The stored messages' own operations. */
    public static class Operator {
        public void deleteAll() {
            stored.clear();
        }

        public void saveAll(List<ChatMsgDM> messages) {
            stored.addAll(messages);
        }
    }

    public String getId() {
        return id;
    }

    public int getSender_id() {
        return sender_id;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public Image getImage() {
        return image;
    }

    public RedPacket getRedPacket() {
        return red_packet;
    }

    public boolean isSelfSend() {
        return RuntimeData.getInstance().getUser() != null && sender_id == RuntimeData.getInstance().getUser().getId();
    }

    public boolean isText() {
        return "text".equals(type);
    }

    public boolean isImage() {
        return "image".equals(type);
    }

    public boolean isAudio() {
        return "audio".equals(type);
    }

    public boolean isGift() {
        return "gift".equals(type);
    }

    public boolean isRedPacket() {
        return "red_packet".equals(type);
    }

    public boolean isDialogVideo() {
        return "dialog_video".equals(type);
    }

    public boolean isDialogAudio() {
        return "dialog_audio".equals(type);
    }

    public boolean isTip() {
        return "tip".equals(type);
    }
}
