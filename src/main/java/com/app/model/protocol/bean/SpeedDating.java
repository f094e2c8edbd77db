package com.app.model.protocol.bean;

import java.util.List;

import com.app.model.protocol.BaseProtocol;

public class SpeedDating extends BaseProtocol {
    public String title = "";
    public String sub_title = "";
    // 1: the user may wait in the background (backend_wait_tip on the button)
    public int backend_wait;
    public String backend_wait_tip = "";
    // the users being called, and the texts that scroll over them
    public List<User> users;
    public List<String> contents;
    // the user matched with, 0 while none
    public int pair_user_id;

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public int getBackend_wait() {
        return backend_wait;
    }

    public String getBackend_wait_tip() {
        return backend_wait_tip;
    }

    public List<User> getUsers() {
        return users;
    }

    public List<String> getContents() {
        return contents;
    }

    public int getPair_user_id() {
        return pair_user_id;
    }

    public TipPopup tip_popup;

    public TipPopup getTip_popup() {
        return tip_popup;
    }

    /** A refusal other than the ones the caller handles by their codes. */
    public boolean isGeneralError() {
        return !isErrorNone();
    }
}
