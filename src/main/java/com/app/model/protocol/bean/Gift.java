package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class Gift extends BaseProtocol {
    public int id;
    public String name = "";
    public String image_url = "";
    public int num;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getNum() {
        return num;
    }

    public int price;

    public int getPrice() {
        return price;
    }

    public int group_id;

    public int getGroup_id() {
        return group_id;
    }

    public boolean isGroupGift() {
        return group_id > 0;
    }

    // The member a group gift goes to.
    public int receiver_id;

    public int getReceiver_id() {
        return receiver_id;
    }

    /** The users the gift was given to (a room's seated), as ids. */
    public java.util.List<String> user_ids = new java.util.ArrayList<>();

    public java.util.List<String> getUser_ids() {
        return user_ids;
    }

    /** A gift given in a live room: who gave it, to whom, in which room, and its line. */
    public User sender;
    public User receiver;
    public String room_id = "";
    public String content = "";
    public boolean recommend_hot;
    /**
     * A gift as the socket delivers it: who gave it to whom, its animations (a full-screen SVGA
     * and a banner SVGA), its text, where it was given ("room", "family", "full_voice_room", or a
     * group's id), and whether the custom picture plays over it.
     */
    public String svga_url = "";
    public String banner_svga_url = "";
    public String type = "";
    public String highlight = "";
    public String from = "";
    public boolean show_custom_anim;
    public boolean my_receive;

    public User getSender() {
        return sender;
    }

    public User getReceiver() {
        return receiver;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getSvga_url() {
        return svga_url;
    }

    public void setSvga_url(String svga_url) {
        this.svga_url = svga_url;
    }

    public String getBanner_svga_url() {
        return banner_svga_url;
    }

    public void setBanner_svga_url(String banner_svga_url) {
        this.banner_svga_url = banner_svga_url;
    }

    public String getContent() {
        return content;
    }

    public boolean isRecommendHot() {
        return recommend_hot;
    }

    public String getType() {
        return type;
    }

    public String getHighlight() {
        return highlight;
    }

    public String getFrom() {
        return from;
    }

    public boolean isShow_custom_anim() {
        return show_custom_anim;
    }

    public boolean isMyReceive() {
        return my_receive;
    }

    public boolean isRoomGift() {
        return "room".equals(from);
    }

    public boolean isFamilyGift() {
        return "family".equals(from);
    }

    public boolean isFullVoiceRoomGift() {
        return "full_voice_room".equals(from);
    }
}
