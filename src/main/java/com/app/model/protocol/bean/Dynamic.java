/*
 * Describes one feed post as the server sends it: its text, picture URL arrays, like and comment
 * counts kept as text, a view count, the author, its topic and optional audio or video. The like
 * count can be set from an int or from a string, and both end up stored as text. getVideoForm
 * copies the video address and its preview into a VideoForm. status and comment_length are read
 * from other replies that reuse this type.
 */
package com.app.model.protocol.bean;

import com.app.model.form.VideoForm;

import com.app.model.protocol.BaseProtocol;

/**
 * A dynamic (feed post): text and pictures, with its likes, comments and views.
 */
public class Dynamic extends BaseProtocol {
    public String id = "";
    public String content = "";
    public String show_at_text = "";
    /**
     * Empty arrays rather than null, so the picture lists can be looped over unless the parsed
     * reply sets them null.
     */
    public String[] preview_urls = new String[0];
    public String[] file_urls = new String[0];
    /**
     * Counts are text starting at "0", so no arithmetic is done on them without parsing first.
     */
    public String like_num = "0";
    public String comment_num = "0";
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

    public String getLike_num() {
        return like_num;
    }

    /**
     * Converts the number to text, e.g. 12 is stored as "12", the same form the string setter
     * keeps.
     */
    public void setLike_num(int like_num) {
        this.like_num = String.valueOf(like_num);
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public String getComment_num() {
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

    public User user;
    public TopicSquare talk;
    public boolean is_ringed;
    public String audio_url = "";
    public String duration = "";
    public String video_url = "";
    public String video_preview_url = "";
    public String click_url = "";

    public User getUser() {
        return user;
    }

    public TopicSquare getTalk() {
        return talk;
    }

    public boolean isIs_ringed() {
        return is_ringed;
    }

    public void setIs_ringed(boolean is_ringed) {
        this.is_ringed = is_ringed;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public String getDuration() {
        return duration;
    }

    public String getVideoPreviewUrl() {
        return video_preview_url;
    }

    public String getClick_url() {
        return click_url;
    }

    /**
     * Builds a new VideoForm on every call from video_url and video_preview_url; changes made to
     * the form do not reach this post.
     */
    public VideoForm getVideoForm() {
        VideoForm form = new VideoForm();
        form.url = video_url;
        form.preview_url = video_preview_url;
        return form;
    }

    public String city_name = "";

    public String getCity_name() {
        return city_name;
    }

    /** The longest comment the moment takes (0: no limit given). */
    public int comment_length;

    public int getComment_length() {
        return comment_length;
    }
}
