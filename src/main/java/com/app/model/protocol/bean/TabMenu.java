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

    public transient String pageLevel;

    public String getPageLevel() {
        return pageLevel;
    }

    public void setPageLevel(String pageLevel) {
        this.pageLevel = pageLevel;
    }
}
