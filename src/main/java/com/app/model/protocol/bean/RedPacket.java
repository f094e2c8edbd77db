/*
 * One class serves two uses: a packet read from the server, with its state, texts, amounts and
 * sender details, and an outgoing packet built with the three-argument constructor. The is-checks
 * each compare action or scene with a fixed literal, so the kind of packet is decided only by
 * those two strings.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * A red packet in a chat: 0 while it can be opened, and the page that shows it.
 */
public class RedPacket extends BaseProtocol {
    public int id;
    /**
     * 0 while the packet can be opened; status_text carries the words shown for the state and is
     * set beside it.
     */
    public int status;
    public String client_url = "";

    public int getStatus() {
        return status;
    }

    public String getClient_url() {
        return client_url;
    }

    /**
     * Setters for status, status_text, description and now_at let the client update a packet in
     * place after it is opened.
     */
    public String status_text = "";
    public String description = "";
    public long now_at;
    public int group_id;
    public String action = "";
    public String scene = "";
    public String scene_id = "";

    public int getId() {
        return id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getNow_at() {
        return now_at;
    }

    public void setNow_at(long now_at) {
        this.now_at = now_at;
    }

    public int getGroup_id() {
        return group_id;
    }

    /**
     * A packet sent to one user (not a group's packet to grab).
     */
    public boolean isUserRedPacket() {
        // An exact match on "user"; since action holds one string, at most one of this,
        // isSystemRedPacket and isSendRedPacket can be true.
        return "user".equals(action);
    }

    /**
     * scene is one string, so at most one of isFromGroup, isFromFamily and isFromChat holds; the
     * empty default makes all three false.
     */
    public boolean isFromGroup() {
        return "group".equals(scene);
    }

    /**
     * amount and total_amount are separate ints, read as sent with no link kept between them.
     */
    public int amount;
    public int total_amount;

    public int getAmount() {
        return amount;
    }

    public int getTotal_amount() {
        return total_amount;
    }

    /**
     * Declaring the three-argument constructor removes Java's implicit no-argument one, so this
     * empty constructor keeps new RedPacket() available.
     */
    public RedPacket() {
    }

    /** A red packet to send (action), in a scene (chat) to its id (the partner). */
    public RedPacket(String action, String scene, String scene_id) {
        // Stored as given with no check; a null action or scene makes every is-check false, as
        // each calls equals on the literal.
        this.action = action;
        this.scene = scene;
        this.scene_id = scene_id;
    }

    // The sender shown on a red packet's page.
    public String nickname = "";
    public String noble_frame_url = "";
    public String noble_icon_url = "";
    public Level fortune_level_info;
    public Level charm_level_info;
    public Level live_level_info;
    /**
     * The sender's real-person status as a plain int, set through its own setter like the other
     * sender fields.
     */
    public int real_person_status;
    public String avatar_url = "";
    public int sex;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNoble_frame_url(String noble_frame_url) {
        this.noble_frame_url = noble_frame_url;
    }

    public void setNoble_icon_url(String noble_icon_url) {
        this.noble_icon_url = noble_icon_url;
    }

    public void setFortune_level_info(Level fortune_level_info) {
        this.fortune_level_info = fortune_level_info;
    }

    public void setCharm_level_info(Level charm_level_info) {
        this.charm_level_info = charm_level_info;
    }

    public void setLive_level_info(Level live_level_info) {
        this.live_level_info = live_level_info;
    }

    public void setReal_person_status(int real_person_status) {
        this.real_person_status = real_person_status;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setScene_id(String scene_id) {
        this.scene_id = scene_id;
    }

    /** A packet of the platform (shown wherever the user is). */
    public boolean isSystemRedPacket() {
        // An exact match on "system"; it cannot be true together with isUserRedPacket, since both
        // read action.
        return "system".equals(action);
    }

    /** A packet the user has just sent (shown to them at once). */
    public boolean isSendRedPacket() {
        // An exact match on "send_redpacket"; the empty default gives false.
        return "send_redpacket".equals(action);
    }

    public boolean isFromFamily() {
        return "family".equals(scene);
    }

    public boolean isFromChat() {
        return "chat".equals(scene);
    }
}
