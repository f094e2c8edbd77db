/*
 * Holds one comment or like on a moment as a plain bean read through getters. The string in type
 * decides which one it is: isLike and isComment each compare it against a fixed word. The string
 * fields start as "", so a field the reply leaves out reads as empty text rather than null.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * A comment on a moment, or, as a notice, a like or a comment on one of the user's moments.
 */
public class DynamicComment extends BaseProtocol {
    public int id;
    public String feed_id = "";
    public int user_id;
    public String nickname = "";
    public String avatar_url = "";
    public String message = "";
    public String show_at_text = "";
    // "like" or "comment"
    public String type = "comment";
    public boolean is_show_ring;
    public boolean is_ringed;
    public String noble_icon_url = "";
    public int noble_level;
    public boolean real_person_status;
    // the moment's first picture (or its video's cover)
    public String image_url = "";
    public boolean video;

    public int getId() {
        return id;
    }

    public String getFeed_id() {
        return feed_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getMessage() {
        return message;
    }

    public String getShow_at_text() {
        return show_at_text;
    }

    /**
     * The constant comes first in the comparison, so a null type gives false instead of throwing.
     * Any type other than "like" or "comment" makes both isLike and isComment false.
     */
    public boolean isLike() {
        return "like".equals(type);
    }

    public boolean isComment() {
        return "comment".equals(type);
    }

    public boolean isIs_show_ring() {
        return is_show_ring;
    }

    public boolean isIs_ringed() {
        return is_ringed;
    }

    /**
     * This is the only setter in the class, so is_ringed is the one field meant to change after
     * parsing.
     */
    public void setIs_ringed(boolean is_ringed) {
        this.is_ringed = is_ringed;
    }

    public String getNoble_icon_url() {
        return noble_icon_url;
    }

    /**
     * Noble status comes from the level alone. For example, noble_level 0 gives false and 3 gives
     * true.
     */
    public boolean isNoble() {
        return noble_level > 0;
    }

    public boolean isReal_person_status() {
        return real_person_status;
    }

    public String getImage_url() {
        return image_url;
    }

    public boolean isVideo() {
        return video;
    }

    // the comment's writer wrote the moment
    public boolean is_landlord;

    public boolean isIs_landlord() {
        return is_landlord;
    }
}
