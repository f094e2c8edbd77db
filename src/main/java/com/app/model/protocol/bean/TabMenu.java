package com.app.model.protocol.bean;

import androidx.fragment.app.Fragment;

/**
 * A tab: its title, the address of its content and the page that shows it.
 */
public class TabMenu {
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
    public transient String pageLevel;

    public String getPageLevel() {
        return pageLevel;
    }

    public void setPageLevel(String pageLevel) {
        this.pageLevel = pageLevel;
    }
}
