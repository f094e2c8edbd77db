package com.app.model.protocol.bean;

/**
 * One item of the home tab's TV ticker: its text, the seconds it stays, and its background
 * animation.
 */
public class Televisions {
    public int id;
    public String content;
    public int seconds;
    public String bg_url;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getSeconds() {
        return seconds;
    }

    public String getBg_url() {
        return bg_url;
    }
}
