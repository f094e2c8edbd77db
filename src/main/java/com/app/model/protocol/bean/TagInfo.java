package com.app.model.protocol.bean;

/**
 * A tag: a title and value, or a picture (svga or image) at a url.
 */
public class TagInfo {
    public String tagtitle = "";
    public String tagvalue = "";
    public String tag_url = "";
    public String tag_type = "";

    public String getTagtitle() {
        return tagtitle;
    }

    public String getTagvalue() {
        return tagvalue;
    }

    public String getTag_url() {
        return tag_url;
    }

    public String getTag_type() {
        return tag_type;
    }

    public TagInfo() {
    }

    public TagInfo(String tagtitle, String tagvalue) {
        this.tagtitle = tagtitle;
        this.tagvalue = tagvalue;
    }

    public boolean isSvga() {
        return "svga".equals(tag_type);
    }

    /** An advert of a live room: its icon and where a tap goes. */
    public String icon = "";
    public String click_url = "";

    public String getIcon() {
        return icon;
    }

    public String getClick_url() {
        return click_url;
    }
}
