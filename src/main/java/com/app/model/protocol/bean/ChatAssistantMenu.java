package com.app.model.protocol.bean;

/** The topic assistant entry of a 1:1 chat. */
public class ChatAssistantMenu {
    public String svga_url = "";

    public String getSvga_url() {
        return svga_url;
    }
}
