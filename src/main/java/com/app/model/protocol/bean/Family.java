package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class Family extends BaseProtocol {
    public int id;
    public String name = "";
    public int user_num;
    public String rank = "";
    public int level;
    public String level_icon_url = "";
    public String avatar_url = "";
    public TagInfo tag;
    public int voice_room_status;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getUser_num() {
        return user_num;
    }

    public String getRank() {
        return rank;
    }

    public int getLevel() {
        return level;
    }

    public String getLevel_icon_url() {
        return level_icon_url;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public TagInfo getTag() {
        return tag;
    }

    public int getVoice_room_status() {
        return voice_room_status;
    }

    public AvatarFrameInfo avatar_frame_info;
    public String active_score_text = "";
    public String rank_text = "";
    public String descriptions = "";
    public Level level_info;
    public Button button_info;
    public boolean is_join;

    public AvatarFrameInfo getAvatar_frame_info() {
        return avatar_frame_info;
    }

    public String getActive_score_text() {
        return active_score_text;
    }

    public String getRank_text() {
        return rank_text;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public Level getLevel_info() {
        return level_info;
    }

    public Button getButton_info() {
        return button_info;
    }

    public boolean isIs_join() {
        return is_join;
    }

    /** The user's role in the family: 1 patriarch, 2 elder, 3 member, 0 none (a tourist). */
    public int role;
    public boolean open_tourist;
    public java.util.List<User> members;
    public boolean sign_in;
    public int week_rank;
    public int status;
    public String status_text = "";
    public GuideInfo guide_info;
    public FamilyVoiceRoomP voice_room;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public boolean isPatriarch() {
        return role == 1;
    }

    public boolean isElder() {
        return role == 2;
    }

    public boolean isInFamily() {
        return role > 0;
    }

    public boolean isTourist() {
        return role == 0;
    }

    public boolean isOpenTourist() {
        return open_tourist;
    }

    public java.util.List<User> getMembers() {
        return members;
    }

    public void setMembers(java.util.List<User> members) {
        this.members = members;
    }

    public boolean isSign_in() {
        return sign_in;
    }

    public int getWeek_rank() {
        return week_rank;
    }

    /** status 1: the family was dissolved (status_text says so). */
    public boolean isFamilyDissolution() {
        return status == 1;
    }

    public String getStatus_text() {
        return status_text;
    }

    public GuideInfo getGuide_info() {
        return guide_info;
    }

    public FamilyVoiceRoomP getVoice_room() {
        return voice_room;
    }

    /** What the family is opened for ("transfer": to pick the new patriarch). */
    public String action = "";

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /** A family reply that is a page of its members. */
    public int current_page;
    public int total_page;

    public int getCurrent_page() {
        return current_page;
    }

    public boolean isLastPaged() {
        return current_page >= total_page;
    }

    /** What an edit of the family changes: update_name, update_desc, family_dissolve. */
    public String update_type = "";

    public String getUpdate_type() {
        return update_type;
    }

    public void setUpdate_type(String update_type) {
        this.update_type = update_type;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    /** How join requests are handled: 1 reviewed, 0 agreed at once. */
    public int auth_type;
    public String decorate_url = "";

    public int getAuth_type() {
        return auth_type;
    }

    public String getDecorate_url() {
        return decorate_url;
    }

    /** Who may ask to join (a condition's key), and the conditions offered (title, key as url). */
    public String join_condition = "";
    public java.util.List<TabMenu> join_conditions = new java.util.ArrayList<>();

    public String getJoin_condition() {
        return join_condition;
    }

    public java.util.List<TabMenu> getJoin_conditions() {
        return join_conditions;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    /** The family chat's header: join requests waiting (text, and where they are reviewed). */
    public String auth_num_text = "";
    public String auth_click_url = "";
    /** The avatar of the family's top contributor. */
    public String contribute_avatar_url = "";
    /** The hint in the family chat's input. */
    public String top_price_text = "";
    /** The colour of @mentions in the family chat. */
    public String mention_color = "#1AD7FF";

    public String getAuth_num_text() {
        return auth_num_text;
    }

    public void setAuth_num_text(String auth_num_text) {
        this.auth_num_text = auth_num_text;
    }

    public String getAuth_click_url() {
        return auth_click_url;
    }

    public void setAuth_click_url(String auth_click_url) {
        this.auth_click_url = auth_click_url;
    }

    public String getContribute_avatar_url() {
        return contribute_avatar_url;
    }

    public String getTop_price_text() {
        return top_price_text;
    }

    public String getMention_color() {
        return mention_color;
    }

    /** status 2: the user was put out of the family (status_text says so). */
    public boolean isKickOut() {
        return status == 2;
    }

    /** status 3: the user left the family. */
    public boolean isExit() {
        return status == 3;
    }

    /** status 4: the user's request to join waits for review. */
    public boolean isAuth() {
        return status == 4;
    }

    /** status 5: the user's request to join was ignored. */
    public boolean isAlreadyIgnore() {
        return status == 5;
    }

    /** status 6: the user is in another family. */
    public boolean isAlreadyJoinFamily() {
        return status == 6;
    }

    public void setSign_in(boolean sign_in) {
        this.sign_in = sign_in;
    }

    public int getStatus() {
        return status;
    }

    /** The red packet the family was opened for ("" none). */
    public String redPacketId = "";

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }
}
