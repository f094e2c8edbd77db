/*
 * Serves two shapes of server reply: a one-to-one conversation (messages, message,
 * chat_placeholder) and a single group chat message whose fields follow. The group message's kind
 * is read from content_type, by prefix or by exact match, while action marks events such as
 * recall, pinning and mentions. content holds JSON that the get* parsers turn into Content, Image,
 * Audio, Game or RedPacket through JsonUtils, so the caller must pick the parser that fits the
 * type. isSelfSend and isAtOwn relate the message to the current user.
 */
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

    // A group chat message: its id (the local id until the server's arrives), sender, time, type
    // ("text/normal", "image/normal", "audio/normal", "game/finger", "game/dice",
    // "red_packet/normal", "tip/normal") and its typed content as JSON.
    public String id = "";
    public long local_id;
    public int group_id;
    public long created_at;
    public String content = "";
    public String content_type = "";
    public User sender;
    public int status;
    /**
     * 1 marks a pinned message; isTop checks for exactly 1, so any other value counts as not
     * pinned.
     */
    public int top;
    public String tag = "";
    public String action = "";
    public String action_chat_id = "";
    public String mention_ids = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getLocal_id() {
        return local_id;
    }

    public void setLocal_id(long local_id) {
        this.local_id = local_id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public User getSender() {
        return sender;
    }

    public void setSender(User sender) {
        this.sender = sender;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction_chat_id() {
        return action_chat_id;
    }

    public String getMention_ids() {
        return mention_ids;
    }

    public void setMention_ids(String mention_ids) {
        this.mention_ids = mention_ids;
    }

    /**
     * Null-guarded prefix test behind most type checks, e.g. "image/normal" passes
     * isType("image/"); being final, subclasses cannot change it.
     */
    public final boolean isType(String prefix) {
        return content_type != null && content_type.startsWith(prefix);
    }

    public boolean isText() {
        return isType("text/");
    }

    /**
     * A mention is a text message whose action is "mention"; who is mentioned is kept in
     * mention_ids.
     */
    public boolean isTextMention() {
        return isText() && "mention".equals(action);
    }

    public boolean isImage() {
        return isType("image/");
    }

    public boolean isAudio() {
        return isType("audio/");
    }

    /**
     * Exact matches, unlike the prefix checks, so a game type other than finger or dice passes
     * neither.
     */
    public boolean isGameFinger() {
        return "game/finger".equals(content_type);
    }

    public boolean isGameDice() {
        return "game/dice".equals(content_type);
    }

    /**
     * Matches any content_type starting with "red_packet"; unlike the other prefixes no slash is
     * required.
     */
    public boolean isRedPacket() {
        return isType("red_packet");
    }

    public boolean isTip() {
        return isType("tip/");
    }

    /**
     * The action checks compare exactly, so each message carries at most one of these meanings at
     * a time.
     */
    public boolean isRecall() {
        return "recall".equals(action);
    }

    public boolean isTop() {
        return top == 1;
    }

    public boolean isSetTop() {
        return "set_top".equals(action);
    }

    public boolean isTopPast() {
        return "top_past".equals(action);
    }

    public boolean isRoomNotify() {
        return "room_notify".equals(action);
    }

    /**
     * Whether the user is among the ids this message mentions ("3,17").
     */
    public boolean isAtOwn(int userId) {
        // A null list mentions no one.
        if (mention_ids == null) {
            return false;
        }
        // Each piece is trimmed first, so "3, 17" matches user 17 as well as "3,17"; an empty
        // string splits into one empty piece and matches nothing.
        for (String mentioned : mention_ids.split(",")) {
            if (mentioned.trim().equals(String.valueOf(userId))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each call parses content anew; nothing is cached, and changes to the returned object are not
     * written back to content.
     */
    public Content getContentObject() {
        return json.JsonUtils.parseObject(content, Content.class);
    }

    public Image getImage() {
        return json.JsonUtils.parseObject(content, Image.class);
    }

    public Audio getAudio() {
        return json.JsonUtils.parseObject(content, Audio.class);
    }

    public Game getGame() {
        return json.JsonUtils.parseObject(content, Game.class);
    }

    public RedPacket getRedPacket() {
        return json.JsonUtils.parseObject(content, RedPacket.class);
    }

    /** Sent by the user of the app. */
    public boolean isSelfSend() {
        // Compares numeric ids with the user RuntimeData holds; with no sender, or when
        // RuntimeData has no user, the result is false.
        com.app.model.protocol.bean.User me = com.app.model.RuntimeData.getInstance().getUser();
        return sender != null && me != null && sender.getId() == me.getId();
    }

    /**
     * Like the red packet check, a prefix without a slash, so any content_type starting with
     * "gift" matches.
     */
    public boolean isGift() {
        return isType("gift");
    }
}
