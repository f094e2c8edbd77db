/*
 * Describes one row of the list above the chats, either an entry with a title, icon, link and
 * badge count, or a banner row holding its banners; setters let the client build or patch rows
 * itself.
 */
package com.app.model.protocol.bean;

import java.util.List;

/**
 * A row above the chat list: an entry (visitors, notices, ...) with its count, or the banner row.
 */
public class Menu {
    public String type = "";
    public String title = "";
    public String sub_title = "";
    public String icon = "";
    public String click_url = "";
    /**
     * The count shown on the entry; zero is the default when none is sent.
     */
    public int tip_num;
    /**
     * Filled only for the banner row and left null otherwise, so callers check it before use.
     */
    public List<Banner> banner;

    public List<Banner> getBanner() {
        return banner;
    }

    public void setBanner(List<Banner> banner) {
        this.banner = banner;
    }

    /**
     * Compares type exactly and case by case with "visitor"; the empty default gives false.
     */
    public boolean isVisitor() {
        return "visitor".equals(type);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getClick_url() {
        return click_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public int getTip_num() {
        return tip_num;
    }

    public void setTip_num(int tip_num) {
        this.tip_num = tip_num;
    }
}
