package com.app.model.protocol.bean;

/**
 * A button the server describes: its text, its colour and where a tap leads.
 */
public class Button {
    public String content = "";
    public String color = "";
    public String client_url = "";

    public String getContent() {
        return content;
    }

    public String getColor() {
        return color;
    }

    public String getClient_url() {
        return client_url;
    }
}
