/*
 * Holds a group of tag strings with an icon url and the hex colours the tags are drawn in. The two
 * setters return the same object, so calls can be chained.
 */
package com.app.model.protocol.bean;

import java.util.List;

/**
 * A group of a user's tags (personal tags, sports, music, ...) and the colours they show in.
 */
public class UserTag {
    public List<String> list;
    public String tag_url = "";
    public String text_color = "#FFFFFF";
    public String back_color = "#7A389D";
    public String border_color = "#7A389D";

    public List<String> getList() {
        return list;
    }

    public String getTag_url() {
        return tag_url;
    }

    public String getText_color() {
        return text_color;
    }

    public String getBack_color() {
        return back_color;
    }

    /**
     * Sets the back and border colour together. The text colour keeps its value until
     * setText_color changes it.
     */
    public UserTag setColor(String backColor, String borderColor) {
        back_color = backColor;
        border_color = borderColor;
        return this;
    }

    public UserTag setText_color(String textColor) {
        text_color = textColor;
        return this;
    }
}
