package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * A dynamic (feed post): text and pictures, with its likes, comments and views.
 */
public class Dynamic extends BaseProtocol {
    public String id = "";
    public String content = "";
    public String show_at_text = "";
    public String[] preview_urls = new String[0];
    public String[] file_urls = new String[0];
    public int like_num;
    public int comment_num;
    public int see_num;
    public boolean is_like;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getShow_at_text() {
        return show_at_text;
    }

    public String[] getPreview_urls() {
        return preview_urls;
    }

    public String[] getFile_urls() {
        return file_urls;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getComment_num() {
        return comment_num;
    }

    public int getSee_num() {
        return see_num;
    }

    public void setSee_num(int see_num) {
        this.see_num = see_num;
    }

    public boolean isIs_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    public boolean video;

    public boolean isVideo() {
        return video;
    }

    /** Whether the user's feed is banned: 1 banned, 0 open (the feed ban's reply). */
    public int status;

    public int getStatus() {
        return status;
    }
}
