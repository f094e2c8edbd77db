package com.app.model.protocol;

import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.TabMenu;

import java.util.List;

public class FamilyListP extends BaseListProtocol {
    public List<Family> families;
    public List<TabMenu> tabs;
    public boolean is_show_rank;

    public List<Family> getFamilies() {
        return families;
    }

    /**
     * No families is a fresh list: the next request asks for the first page.
     */
    public void setFamilies(List<Family> families) {
        this.families = families;
        if (families == null) {
            current_page = 0;
        }
    }

    public List<TabMenu> getTabs() {
        return tabs;
    }

    public boolean isIs_show_rank() {
        return is_show_rank;
    }
}
