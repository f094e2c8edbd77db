package com.app.model.protocol.bean;

public class TipPopup {
    public String title;
    public String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /** The popup's kind: "first_recharge", "block_login", "join_family_limit", "love_tree", or another. */
    public String style = "";
    public String image_url = "";
    /** The confirm button's text and where it leads (empty: the kind's own action). */
    public String button_text = "";
    public String client_url = "";

    public String getStyle() {
        return style;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getButton_text() {
        return button_text;
    }

    public String getClient_url() {
        return client_url;
    }
}
