package com.app.model.protocol;

import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.DynamicComment;
import com.app.model.protocol.bean.TabMenu;

import java.util.List;

/**
 * A page of a user's dynamics (feeds). Its paging fields go out with the request for the next page.
 */
public class DynamicListP extends BaseProtocol {
    public int user_id;
    public int current_page;
    public int total_pages;
    public int total_entries;
    public List<Dynamic> feeds;

    public List<Dynamic> getFeeds() {
        return feeds;
    }

    /**
     * No feeds is a fresh list: the next request asks for the first page.
     */
    public void setFeeds(List<Dynamic> feeds) {
        this.feeds = feeds;
        if (feeds == null) {
            current_page = 0;
        }
    }

    public void setUserId(int userId) {
        this.user_id = userId;
    }

    public int getTotal_entries() {
        return total_entries;
    }

    public boolean isLastPaged() {
        return current_page >= total_pages;
    }

    // the moments tab's feeds, with the tabs
    public List<TabMenu> tabs;

    public List<TabMenu> getTabs() {
        return tabs;
    }

    // the likes and comments on the user's moments
    public List<DynamicComment> notices;

    public List<DynamicComment> getNotices() {
        return notices;
    }

    /**
     * No notices is a fresh list: the next request asks for the first page.
     */
    public void setNotices(List<DynamicComment> notices) {
        this.notices = notices;
        if (notices == null) {
            current_page = 0;
        }
    }

    // a moment's comments, and its likes as their likers
    public List<DynamicComment> comments;
    public List<DynamicComment> likes;

    public List<DynamicComment> getComments() {
        return comments;
    }

    public List<DynamicComment> getLikes() {
        return likes;
    }
}
