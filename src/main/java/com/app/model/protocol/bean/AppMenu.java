package com.app.model.protocol.bean;

/**
 * A menu row of the "Me" page; url says what a tap opens, tip is shown when there is none.
 */
public class AppMenu {
    public String title = "";
    public String url = "";
    public String icon_url = "";
    public String sub_head = "";
    public String description = "";
    public String warning_text = "";
    public String tip = "";
    public int warning_status;

    public AppMenu(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getSub_head() {
        return sub_head;
    }

    public String getDescription() {
        return description;
    }

    public String getWarning_text() {
        return warning_text;
    }

    public String getTip() {
        return tip;
    }

    public int getWarning_status() {
        return warning_status;
    }
}
