package com.app.model.protocol.bean;

/**
 * A row of the chat partner's menu: its key (the action), title, type (0 the avatar row, 1 a
 * switch, 2 a plain row), the avatar and the status the row's next action applies.
 */
public class ChatProfileMenu {
    public String key = "";
    public String title = "";
    public String iv_avatar = "";
    public int itemType;
    public int status;

    public String getKey() {
        return key;
    }

    public ChatProfileMenu setKey(String key) {
        this.key = key;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ChatProfileMenu setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getIv_avatar() {
        return iv_avatar;
    }

    public ChatProfileMenu setIv_avatar(String iv_avatar) {
        this.iv_avatar = iv_avatar;
        return this;
    }

    public int getItemType() {
        return itemType;
    }

    public ChatProfileMenu setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public ChatProfileMenu setStatus(int status) {
        this.status = status;
        return this;
    }
}
