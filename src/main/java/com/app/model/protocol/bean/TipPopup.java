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
}
