/*
 * Holds a family voice room's state as the family home reads it: whether it is open, its text and
 * images, where a tap leads, the host and mic seats, and whether the user manages or is inside the
 * room. Values are read only through getters, and no field has a setter.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * A family's voice room as the family home shows it.
 */
public class FamilyVoiceRoomP extends BaseProtocol {
    public boolean is_manager;
    public int auth_num;
    public int seat_status;
    public SeatUser host;
    /**
     * mics has no initializer, so getMics returns null when the reply carries no seats.
     */
    public java.util.List<SeatUser> mics;

    public int id;
    public boolean is_open;
    public String avatar_url = "";
    public String theme = "";
    public String description = "";
    public String redirect_url = "";

    public int getId() {
        return id;
    }

    public boolean isIs_open() {
        return is_open;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getTheme() {
        return theme;
    }

    public String getDescription() {
        return description;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    /**
     * The getter name drops the is_ prefix but returns is_manager unchanged.
     */
    public boolean isManager() {
        return is_manager;
    }

    public int getAuth_num() {
        return auth_num;
    }

    public java.util.List<SeatUser> getMics() {
        return mics;
    }

    public boolean is_mic_free;
    public int owner_id;

    public boolean isMicFree() {
        return is_mic_free;
    }

    /** Whether the user is in the room now. */
    public boolean is_inside;

    public boolean isInsideVoiceRoom() {
        return is_inside;
    }
}
