/*
 * A locally kept chat message whose type string drives the is* predicates. A single static list
 * holds the stored messages for all instances. Each dbOperator() call returns a new stateless
 * Operator that adds to or clears that same list. isSelfSend compares the sender with the user
 * RuntimeData holds. The KNOWN set marks which types this code can handle; any other type is
 * reported as unsupported.
 */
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
    /**
     * Synchronized, so a single add, addAll or clear is thread-safe. Iterating the list still
     * needs a lock on it.
     */
    private static final List<ChatMsgDM> stored = Collections.synchronizedList(new ArrayList<>());

    public String id = "";
    public int sender_id;
    public int receiver_id;
    /**
     * Defaults to "text", so a message built without a type counts as a text message.
     */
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
            // Clears the shared list, which every Operator instance sees.
            stored.clear();
        }

        public void saveAll(List<ChatMsgDM> messages) {
            // Appends without removing duplicates. Saving the same list twice stores each message
            // twice, so call deleteAll first to replace the contents.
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
        // False when no user is held; otherwise sender_id is compared with the user's numeric id.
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

    /** A voice message's state (2: not yet listened to). */
    public int status;

    public int getStatus() {
        return status;
    }

    /**
     * Holds each of the 22 types that have an is* predicate here. A new type needs an entry here
     * too, or isUnsupportMsg keeps returning true for it.
     */
    private static final java.util.Set<String> KNOWN = new java.util.HashSet<>(java.util.Arrays.asList("text", "image", "audio",
            "gift", "red_packet", "dialog_video", "dialog_audio", "tip", "text_gift", "text_gift_cupid", "game_finger", "game_dice",
            "dynamic", "call", "card_pair", "reward_money", "content_tips", "activity_notify", "love_tree", "interact_normal", "data_card",
            "open_vip"));

    /** A type this version does not know. */
    public boolean isUnsupportMsg() {
        // Any type outside the set counts as unsupported, for example "sticker". A null type also
        // counts, since contains(null) is false for this set.
        return !KNOWN.contains(type);
    }

    public boolean isTextGift() {
        return "text_gift".equals(type);
    }

    public boolean isTextGiftcupid() {
        return "text_gift_cupid".equals(type);
    }

    public boolean isGameFinger() {
        return "game_finger".equals(type);
    }

    public boolean isGameDice() {
        return "game_dice".equals(type);
    }

    public boolean isDynamic() {
        return "dynamic".equals(type);
    }

    public boolean isCall() {
        return "call".equals(type);
    }

    public boolean isCardPair() {
        return "card_pair".equals(type);
    }

    public boolean isRewardMoney() {
        return "reward_money".equals(type);
    }

    public boolean isContentTips() {
        return "content_tips".equals(type);
    }

    public boolean isActivityNotify() {
        return "activity_notify".equals(type);
    }

    public boolean isLoveTree() {
        return "love_tree".equals(type);
    }

    public boolean isInteractNormal() {
        return "interact_normal".equals(type);
    }

    public boolean isDataCard() {
        return "data_card".equals(type);
    }

    /** A notice that the user's VIP was opened. */
    public boolean isOpenVip() {
        return "open_vip".equals(type);
    }

    public com.app.model.protocol.bean.Audio audio;

    public com.app.model.protocol.bean.Audio getAudio() {
        return audio;
    }
}
