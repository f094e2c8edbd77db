package com.app.model.protocol;

import com.app.model.protocol.bean.User;

import java.util.List;

/**
 * The love-story strip of the moments tab: its title, icon, the page it links to and the couples.
 */
public class LoveStoryListP extends BaseProtocol {
    public String title = "";
    public String icon = "";
    public String client_url = "";
    public List<User> love_stories;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getClient_url() {
        return client_url;
    }

    public List<User> getLove_stories() {
        return love_stories;
    }
}
