package com.app.model.protocol.bean;

/**
 * A tag one may give a host when rating a call; select marks the ones chosen.
 */
public class CommentOption {
    public int id;
    public String content = "";
    public boolean select;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
