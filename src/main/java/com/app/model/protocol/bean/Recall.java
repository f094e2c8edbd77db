package com.app.model.protocol.bean;

/**
 * What a recalled message shows (the notice) and keeps (the content it had).
 */
public class Recall {
    public String content = "";
    public String old_content = "";
    public int status;

    public Recall(String content, String old_content, int status) {
        this.content = content;
        this.old_content = old_content;
        this.status = status;
    }

    public String getContent() {
        return content;
    }
}
