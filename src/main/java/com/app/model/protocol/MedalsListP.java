package com.app.model.protocol;

import com.app.model.protocol.bean.Medals;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.User;

import java.util.List;

/**
 * A user's medals: the wall's tabs and whose wall it is, or one page of a tab's medals.
 */
public class MedalsListP extends BaseListProtocol {
    public List<TabMenu> tabs;
    public User user_info;
    public List<Medals> medals;

    public List<TabMenu> getTabs() {
        return tabs;
    }

    public User getUser_info() {
        return user_info;
    }

    public List<Medals> getMedals() {
        return medals;
    }

    public void setMedals(List<Medals> medals) {
        this.medals = medals;
    }
}
