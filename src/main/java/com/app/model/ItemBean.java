/*
 * A settings-list row, whose type string picks its kind and so how it is drawn and handled. Each
 * is* check compares type with one constant, and the rows are built through the three
 * constructors. One constructor is for an info row with an avatar, one for a plain titled row, and
 * one for a switch row whose state lives in checked.
 */
package com.app.model;

/**
 * A row of a settings list: its kind (type), title, an avatar for the info row and the state of
 * a switch row.
 */
public class ItemBean {
    public String avatarUrl = "";
    public String title = "";
    public String type = "";
    public boolean checked;

    public ItemBean(String avatarUrl, String title, String type) {
        this.avatarUrl = avatarUrl;
        this.title = title;
        this.type = type;
    }

    public ItemBean(String title, String type) {
        this("", title, type);
    }

    /**
     * Delegates first, then sets checked, so a switch row's avatarUrl stays empty.
     */
    public ItemBean(boolean checked, String title, String type) {
        this("", title, type);
        this.checked = checked;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    /**
     * Reads the same checked flag that any switch row uses, not only rows whose type is
     * "setting_top".
     */
    public boolean isPlacedTop() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Calls equals on the constant, so a null type yields false rather than throwing.
     */
    public boolean isInfo() {
        return "user_info".equals(type);
    }

    public boolean isSetRemarkName() {
        return "add_remark".equals(type);
    }

    public boolean isMessagePlaceTop() {
        return "setting_top".equals(type);
    }

    public boolean isInvitationRealAuth() {
        return "invitation_real_auth".equals(type);
    }

    public boolean isShielding() {
        return "change_black".equals(type);
    }

    public boolean isReport() {
        return "report".equals(type);
    }
}
