package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

/**
 * A group chat room: its name, icon, background and the lines that scroll under its name; in the
 * group list also its line, member count, whether it is full and its active members.
 */
public class GroupChat extends BaseProtocol {
    public int id;
    public String name = "";
    public String icon_url = "";
    public String bg_url = "";
    public List<String> sub_titles;
    public String title = "";
    public String online_user_num_text = "";
    public boolean full;
    public ActiveUsersInfo active_users_info;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getBg_url() {
        return bg_url;
    }

    public List<String> getSub_titles() {
        return sub_titles;
    }

    public String getTitle() {
        return title;
    }

    public String getOnline_user_num_text() {
        return online_user_num_text;
    }

    public boolean isFull() {
        return full;
    }

    public ActiveUsersInfo getActive_users_info() {
        return active_users_info;
    }

    // The room: its mention colour, the pin price, banners and its top contributor.
    public String mention_color = "";
    public String top_price_text = "";
    public List<Banner> banners;
    public String contribute_avatar_url = "";
    public boolean is_contribute;

    public String getMention_color() {
        return mention_color;
    }

    public String getTop_price_text() {
        return top_price_text;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public String getContribute_avatar_url() {
        return contribute_avatar_url;
    }

    public boolean isIs_contribute() {
        return is_contribute;
    }
}
