package com.app.model.protocol.bean;

import androidx.fragment.app.Fragment;

/**
 * A tab: its title, the address of its content and the page that shows it.
 */
public class TabMenu implements java.io.Serializable {
    public String title = "";
    public String url = "";
    public transient Fragment fragment;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    // the page's kind ("recommend", "near", "night_chat") and whether it is the one shown first
    public String style = "";

    public String getStyle() {
        return style;
    }

    // the tab the server chose to show first; its first page may come with the tabs
    public boolean is_select;

    public boolean isIs_select() {
        return is_select;
    }
    public String pageLevel;

    public String getPageLevel() {
        return pageLevel;
    }

    public void setPageLevel(String pageLevel) {
        this.pageLevel = pageLevel;
    }

    public String icon_url;
    public String bg_url;
    public String tag_url;
    public String title_color;

    public String getIcon_url() {
        return icon_url;
    }

    public String getBg_url() {
        return bg_url;
    }

    public String getTag_url() {
        return tag_url;
    }

    public String getTitle_color() {
        return title_color;
    }

    /** The video speed-dating menu. */
    public boolean isFastVideo() {
        return "fast_video".equals(style);
    }

    /** The voice speed-dating menu. */
    public boolean isFastAudio() {
        return "fast_audio".equals(style);
    }
}
