package com.app.model.protocol;

import com.app.model.protocol.bean.Menu;

import java.util.List;

/**
 * The rows above the chat list and whether the encounter and online-pairing entries show (1).
 */
public class MenuListP extends BaseProtocol {
    public List<Menu> list;
    public int meet_chance_status;
    public int online_pairing_status;

    public List<Menu> getList() {
        return list;
    }

    public int getMeet_chance_status() {
        return meet_chance_status;
    }

    public int getOnline_pairing_status() {
        return online_pairing_status;
    }
}
