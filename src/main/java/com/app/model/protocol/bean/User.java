/*
 * Holds one user as the server sends it. Fields for several uses sit side by side: the logged-in
 * account, other users' profiles, chat partners, voice-room ranks, and group or family member
 * cards. Any one reply may fill only some of them. Fields are public and mostly read through plain
 * getters, with setters where a value is changed locally. A few methods work answers out from the
 * fields: the sex, noble, real-person and ID-card checks, getShowName, getUser_id and toRoom.
 * getSettings creates the settings map on demand, and the gift-effect checks read it through that
 * method, so they never meet a null map.
 */
package com.app.model.protocol.bean;

import android.text.TextUtils;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

/**
 * A user as the server gives it; sex is -1 until chosen, then 0 (woman) or 1 (man).
 */
public class User extends BaseProtocol {
    /**
     * The user's id, 0 on a new User; getUser_id and toRoom both read it.
     */
    public int id;
    public String nickname = "";
    public String avatar_url = "";
    /**
     * With the default -1, isMan and isWomen both return false, and so does any value other than 0
     * or 1.
     */
    public int sex = -1;
    public String birthday = "";
    /**
     * age is kept as a string, like birthday, and nothing in this class computes it.
     */
    public String age = "";
    public String age_text = "";
    public String income = "";
    public String marriage = "";
    public String mobile = "";
    public String sid = "";
    public String redirect_url = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAge_text() {
        return age_text;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getMarriage() {
        return marriage;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public String getSid() {
        return sid;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public String cover_video_url = "";
    public int medal_num;

    public String getCover_video_url() {
        return cover_video_url;
    }

    public int getMedal_num() {
        return medal_num;
    }

    /**
     * These display strings default to empty rather than null, so their getters return an empty
     * string on a new User. super_numbers, id_tag, task_guide, avatar_frame_info and family have
     * no default and start null.
     */
    public String nickname_color = "";
    public String nickname_guide = "";
    public String nameplate_url = "";
    public String noble_icon_url = "";
    public String self_bg_url = "";
    public String super_number = "";
    public List<String> super_numbers;
    public TagInfo id_tag;
    public TaskGuide task_guide;
    public AvatarFrameInfo avatar_frame_info;
    public Family family;
    /**
     * Defaults to 1, unlike the other int fields here, so a new User reads 1 until the field is
     * set.
     */
    public int avatar_status = 1;
    /**
     * Defaults to -1. isRealAuthPerson is true only for 1, so -1, 0 and any other value give
     * false; setReal_person_status writes it locally.
     */
    public int real_person_status = -1;
    public boolean is_bind_mobile;
    /**
     * These counts are strings starting at "0", so a new User shows zero; new_follow_me_num below
     * is an int starting at 0.
     */
    public String intimacy_num = "0";
    public String my_follow_num = "0";
    public String follow_me_num = "0";
    public String friend_num = "0";
    public int new_follow_me_num;
    /**
     * Both menu lists have no default and are null until set, so check them before iterating.
     */
    public List<AppMenu> menus;
    public List<AppMenu> top_menus;

    public boolean isMan() {
        return sex == 1;
    }

    /**
     * Real-person status 1: the server checked the user's face against the avatar.
     */
    public boolean isRealAuthPerson() {
        return real_person_status == 1;
    }

    public String getNickname_color() {
        return nickname_color;
    }

    public String getNickname_guide() {
        return nickname_guide;
    }

    public String getNameplate_url() {
        return nameplate_url;
    }

    public String getNoble_icon_url() {
        return noble_icon_url;
    }

    public String getSelf_bg_url() {
        return self_bg_url;
    }

    public String getSuper_number() {
        return super_number;
    }

    public List<String> getSuper_numbers() {
        return super_numbers;
    }

    public TagInfo getId_tag() {
        return id_tag;
    }

    public TaskGuide getTask_guide() {
        return task_guide;
    }

    public AvatarFrameInfo getAvatar_frame_info() {
        return avatar_frame_info;
    }

    public Family getFamily() {
        return family;
    }

    public int getAvatar_status() {
        return avatar_status;
    }

    public int getReal_person_status() {
        return real_person_status;
    }

    public boolean isIs_bind_mobile() {
        return is_bind_mobile;
    }

    public String getIntimacy_num() {
        return intimacy_num;
    }

    public String getMy_follow_num() {
        return my_follow_num;
    }

    public String getFollow_me_num() {
        return follow_me_num;
    }

    public String getFriend_num() {
        return friend_num;
    }

    public int getNew_follow_me_num() {
        return new_follow_me_num;
    }

    public List<AppMenu> getMenus() {
        return menus;
    }

    public List<AppMenu> getTop_menus() {
        return top_menus;
    }

    // ---- the profile as the edit screen shows it ----
    public String sex_text = "";
    public String city_name = "";
    public String height_text = "";
    public String occupation = "";
    public String monologue = "";
    public String home_province_name = "";
    public String home_city_name = "";
    public String weight_text = "";
    public String physique = "";
    public String attractive_part = "";
    public String education = "";
    public String living = "";
    public String cohabitation = "";
    public String appointment = "";
    public String house = "";
    public String car = "";
    public String audio_url = "";
    /**
     * Defaults to -1 rather than 0, so a new User's audio status differs from a value of 0 set
     * later.
     */
    public int audio_status = -1;
    public int audio_duration;
    /**
     * Each tag group starts as an empty UserTag, so these getters return an object on a new User;
     * albums, by contrast, starts null.
     */
    public UserTag personal_tags = new UserTag();
    public UserTag sports = new UserTag();
    public UserTag musics = new UserTag();
    public UserTag foots = new UserTag();
    public UserTag movies = new UserTag();
    public UserTag books = new UserTag();
    public UserTag tours = new UserTag();
    public List<Album> albums;

    public String getSex_text() {
        return sex_text;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getHeight_text() {
        return height_text;
    }

    public String getOccupation() {
        return occupation;
    }

    public String remark = "";
    /**
     * following and blacking start false. Their setters change only this object, so what is shown
     * can differ from the server until a new reply is read.
     */
    public boolean following;
    public boolean blacking;

    /**
     * The name the logged-in user gave this user, else the user's nickname.
     */
    public String getShowName() {
        // TextUtils.isEmpty treats null and "" alike, so either kind of remark falls back to
        // nickname. Example: remark "A" returns "A"; remark "" with nickname "B" returns "B".
        return TextUtils.isEmpty(remark) ? nickname : remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        // Setting "" or null here makes getShowName fall back to nickname.
        this.remark = remark;
    }

    public String getMonologue() {
        return monologue;
    }

    public String getHome_province_name() {
        return home_province_name;
    }

    public String getHome_city_name() {
        return home_city_name;
    }

    public String getWeight_text() {
        return weight_text;
    }

    public String getPhysique() {
        return physique;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public boolean isBlacking() {
        return blacking;
    }

    public void setBlacking(boolean blacking) {
        this.blacking = blacking;
    }

    public List<Album> getAlbums() {
        return albums;
    }

    // what another user's profile shows
    public int audio_like_num;
    public String audio_status_text = "";
    /**
     * Level objects have no default here and are null until set, as are guard_info, mount_info,
     * medals and user_gifts.
     */
    public Level charm_level_info;
    public Level fortune_level_info;
    public int free_chat_num;
    public GuardInfo guard_info;
    /**
     * isAuthIdCard is true only when this is 1; the default 0 gives false.
     */
    public int id_card_status;
    public String location_text = "";
    public List<Medals> medals;
    public Mount mount_info;
    public String noble_icon_svga_url = "";
    /**
     * isNoble is true for any level above 0; setNoble and setNoble_level both write this field.
     */
    public int noble_level;
    public String praise_num = "";
    public String real_person_status_text = "";
    public String status_text = "";
    public String sub_album_title = "";
    public String sub_noble_icon_url = "";
    public List<Gift> user_gifts;
    public boolean guide_ring;
    public boolean is_like_audio;
    public boolean is_living;
    public boolean seal_account;
    /**
     * Defaults to -1, not 0, so a new User differs from a reply that set 0.
     */
    public int is_no_feed = -1;

    public String getAttractive_part() {
        return attractive_part;
    }

    public String getEducation() {
        return education;
    }

    public String getLiving() {
        return living;
    }

    public String getCohabitation() {
        return cohabitation;
    }

    public String getAppointment() {
        return appointment;
    }

    public String getHouse() {
        return house;
    }

    public String getCar() {
        return car;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public int getAudio_status() {
        return audio_status;
    }

    public int getAudio_duration() {
        return audio_duration;
    }

    public UserTag getPersonal_tags() {
        return personal_tags;
    }

    public UserTag getSports() {
        return sports;
    }

    public UserTag getMusics() {
        return musics;
    }

    public int getAudio_like_num() {
        return audio_like_num;
    }

    public String getAudio_status_text() {
        return audio_status_text;
    }

    public UserTag getBooks() {
        return books;
    }

    public UserTag getFoots() {
        return foots;
    }

    public UserTag getMovies() {
        return movies;
    }

    public UserTag getTours() {
        return tours;
    }

    public Level getCharm_level_info() {
        return charm_level_info;
    }

    public Level getFortune_level_info() {
        return fortune_level_info;
    }

    public int getFree_chat_num() {
        return free_chat_num;
    }

    public GuardInfo getGuard_info() {
        return guard_info;
    }

    public int getId_card_status() {
        return id_card_status;
    }

    public String getLocation_text() {
        return location_text;
    }

    public List<Medals> getMedals() {
        return medals;
    }

    public Mount getMount_info() {
        return mount_info;
    }

    public String getNoble_icon_svga_url() {
        return noble_icon_svga_url;
    }

    public int getNoble_level() {
        return noble_level;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public String getReal_person_status_text() {
        return real_person_status_text;
    }

    public String getStatus_text() {
        return status_text;
    }

    public String getSub_album_title() {
        return sub_album_title;
    }

    public String getSub_noble_icon_url() {
        return sub_noble_icon_url;
    }

    public List<Gift> getUser_gifts() {
        return user_gifts;
    }

    public boolean isGuide_ring() {
        return guide_ring;
    }

    public boolean isIs_like_audio() {
        return is_like_audio;
    }

    /**
     * Reads is_living; the getter's name drops the is_ prefix.
     */
    public boolean isLiving() {
        return is_living;
    }

    public boolean isSealAccount() {
        return seal_account;
    }

    public int getIs_no_feed() {
        return is_no_feed;
    }

    /**
     * Writes only this object's count, with no limit and no floor at 0.
     */
    public void setFree_chat_num(int free_chat_num) {
        this.free_chat_num = free_chat_num;
    }

    /**
     * Any level above 0 counts, so levels 1 and 5 both give true, while 0 or below gives false.
     */
    public boolean isNoble() {
        return noble_level > 0;
    }

    /**
     * The user's live room, to enter it.
     */
    public Room toRoom() {
        // Each call builds a new Room and copies only id and avatar_url into it. Every other Room
        // field stays as Room's constructor leaves it, and later changes to this User do not reach
        // that Room.
        Room room = new Room();
        room.setUser_id(id);
        room.setAvatar_url(avatar_url);
        return room;
    }

    // the tag (svga or picture) shown beside the user in lists
    public TagInfo tag;

    public TagInfo getTag() {
        return tag;
    }

    // the video goddess application: the statuses of its steps (-1 not done, 0 in review, 1 done, 2 refused)
    public int cover_status = -1;
    public String cover_status_text = "";
    public int album_status = -1;
    public String album_status_text = "";
    /**
     * Unlike the cover and album statuses, this status and its text have setters, so they can be
     * updated on this object.
     */
    public int video_goddess_status = -1;
    public String video_goddess_status_text = "";
    public String video_goddess_tips = "";

    public int getCover_status() {
        return cover_status;
    }

    public String getCover_status_text() {
        return cover_status_text;
    }

    public int getAlbum_status() {
        return album_status;
    }

    public String getAlbum_status_text() {
        return album_status_text;
    }

    public int getVideo_goddess_status() {
        return video_goddess_status;
    }

    public void setVideo_goddess_status(int video_goddess_status) {
        this.video_goddess_status = video_goddess_status;
    }

    public String getVideo_goddess_status_text() {
        return video_goddess_status_text;
    }

    public void setVideo_goddess_status_text(String video_goddess_status_text) {
        this.video_goddess_status_text = video_goddess_status_text;
    }

    public String getVideo_goddess_tips() {
        return video_goddess_tips;
    }

    // discovery lists: the page a tap opens
    public String click_url = "";

    public String getClick_url() {
        return click_url;
    }

    /**
     * True only for sex 0; with the default -1, this and isMan both give false.
     */
    public boolean isWomen() {
        return sex == 0;
    }

    // The account's state; 5: being cancelled.
    public int status;

    public int getStatus() {
        return status;
    }

    // The user's own settings (switches "0"/"1" and prices), by key.
    public java.util.Map<String, String> settings;

    /**
     * When settings is null, this stores a new empty HashMap in the field and returns it. Later
     * puts on the returned map stay in this User, and no caller gets null.
     */
    public java.util.Map<String, String> getSettings() {
        if (settings == null) {
            settings = new java.util.HashMap<>();
        }
        return settings;
    }

    public boolean is_new_user;

    public boolean isIs_new_user() {
        return is_new_user;
    }

    /**
     * The identity card is verified (status 1).
     */
    public boolean isAuthIdCard() {
        // Only 1 counts; 0 and every other status give false.
        return id_card_status == 1;
    }
    /** What the user gave in a group today (its daily contribution). */
    public int cost;

    public int getCost() {
        return cost;
    }

    /** The user's role in a family's member list (族长, 长老, 成员, 游客). */
    public String family_role_text = "";

    public String getFamily_role_text() {
        return family_role_text;
    }

    /** A join request's state: 0 waiting, 1 agreed, 2 ignored; its text. */
    public int auth_status;
    public String auth_status_text = "";
    /**
     * Marked transient, so serialization that honours the modifier leaves it out; it starts false
     * and changes only through setSelect.
     */
    public transient boolean select;

    public int getAuth_status() {
        return auth_status;
    }

    public String getAuth_status_text() {
        return auth_status_text;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String chat_noble_icon_url = "";

    public String getChat_noble_icon_url() {
        return chat_noble_icon_url;
    }

    public void setFamily(Family family) {
        this.family = family;
    }

    /** The partner's anti-fraud tip and the chat input's placeholder (chat screens). */
    public String anti_fraud_tip = "";
    public String chat_placeholder = "";
    /**
     * newest_feed has no default and is null until set.
     */
    public UserDynamic newest_feed;

    public String getAnti_fraud_tip() {
        return anti_fraud_tip;
    }

    public String getChat_placeholder() {
        return chat_placeholder;
    }

    public UserDynamic getNewest_feed() {
        return newest_feed;
    }

    /**
     * description has no default, unlike most strings here, so getDescription can return null.
     */
    public String description;
    /**
     * Of these three flags, only is_ringed has a setter.
     */
    public boolean is_ringed;
    public boolean is_show_id_card_icon;

    public String getDescription() {
        return description;
    }

    public boolean isIs_ringed() {
        return is_ringed;
    }

    public void setIs_ringed(boolean is_ringed) {
        this.is_ringed = is_ringed;
    }

    public boolean isIs_show_id_card_icon() {
        return is_show_id_card_icon;
    }

    /**
     * This int is separate from diamond_info.amount: setDiamond does not change that amount, nor
     * the reverse.
     */
    public int diamond;

    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    /** A voice room's rank: what the user gave (fortune) or received (charm) there, in diamonds. */
    public int rank_value;

    public int getRank_value() {
        return rank_value;
    }

    public NewbieTaskGuide newbie_task_guide;

    public NewbieTaskGuide getNewbie_task_guide() {
        return newbie_task_guide;
    }

    public void setNewbie_task_guide(NewbieTaskGuide newbie_task_guide) {
        this.newbie_task_guide = newbie_task_guide;
    }

    public IntimacyInfo intimacy_info;
    public ChatRewardGuide chat_reward_guide;
    public ChatAssistantMenu chat_assistant_menu;
    /**
     * chat_top_tags has no default and is null until set; intimacy_info, chat_reward_guide,
     * chat_assistant_menu and love_tree_tag also start null.
     */
    public java.util.List<String> chat_top_tags;
    public String complain_url = "";
    public LoveTreeTag love_tree_tag;
    public boolean guide_follow;
    public boolean hidden_dialog_icon;
    public boolean is_support_love_tree;
    public boolean show_quick_reply;

    public IntimacyInfo getIntimacy_info() {
        return intimacy_info;
    }

    public void setIntimacy_info(IntimacyInfo intimacy_info) {
        this.intimacy_info = intimacy_info;
    }

    public ChatRewardGuide getChat_reward_guide() {
        return chat_reward_guide;
    }

    public ChatAssistantMenu getChat_assistant_menu() {
        return chat_assistant_menu;
    }

    public java.util.List<String> getChat_top_tags() {
        return chat_top_tags;
    }

    public String getComplain_url() {
        return complain_url;
    }

    public LoveTreeTag getLove_tree_tag() {
        return love_tree_tag;
    }

    public boolean isGuide_follow() {
        return guide_follow;
    }

    public boolean isHidden_dialog_icon() {
        return hidden_dialog_icon;
    }

    public boolean isIs_support_love_tree() {
        return is_support_love_tree;
    }

    public boolean isShow_quick_reply() {
        return show_quick_reply;
    }

    // A member's card in a group: what the viewer may do to the member, and their frame and live level.
    public boolean can_forbidden;
    /**
     * punish_free_num_text and kick_surplus_num_text are strings shown as sent; nothing here
     * counts them down.
     */
    public boolean forbidden;
    public String punish_free_num_text = "";
    public boolean can_kick;
    public String kick_surplus_num_text = "";
    public String kick_tip = "";
    public String noble_frame_url = "";
    /**
     * live_level_info has no default, so it is null until set, like the other Level fields.
     */
    public Level live_level_info;

    public boolean isCan_forbidden() {
        return can_forbidden;
    }

    public boolean isForbidden() {
        return forbidden;
    }

    public String getPunish_free_num_text() {
        return punish_free_num_text;
    }

    public boolean isCan_kick() {
        return can_kick;
    }

    public String getKick_surplus_num_text() {
        return kick_surplus_num_text;
    }

    public String getKick_tip() {
        return kick_tip;
    }

    public String getNoble_frame_url() {
        return noble_frame_url;
    }

    public Level getLive_level_info() {
        return live_level_info;
    }

    /** The user's role in the family chat's family: 1 patriarch, 2 elder, 3 member. */
    public int role;

    /**
     * True only for role 1; the default 0 gives false here and in isElder.
     */
    public boolean isPatriarch() {
        return role == 1;
    }

    public boolean isElder() {
        return role == 2;
    }

    public void setReal_person_status(int real_person_status) {
        this.real_person_status = real_person_status;
    }

    public void setNoble_icon_url(String noble_icon_url) {
        this.noble_icon_url = noble_icon_url;
    }

    public void setNoble(boolean noble) {
        // Turning noble on keeps a level already above 0 and raises 0 or less to 1; turning it off
        // sets 0. Example: level 3 with true stays 3, level 0 with true becomes 1, and level 3
        // with false becomes 0.
        noble_level = noble ? Math.max(noble_level, 1) : 0;
    }

    public void setNoble_frame_url(String noble_frame_url) {
        this.noble_frame_url = noble_frame_url;
    }

    /** Gift effects: "1" under the setting gift_effect_shielding turns them off; "dim" shows them dimmed. */
    public boolean isGiftSpecialEffectShieldingClose() {
        // Goes through getSettings, so a null map is replaced by an empty one first. Only the
        // exact string "1" returns true; a missing key, "0" or "dim" returns false.
        return "1".equals(getSettings().get("gift_effect_shielding"));
    }

    public String getSpecial_effects_type() {
        // Returns null when the key is missing, as getSettings makes sure only of the map, not of
        // its entries.
        return getSettings().get("special_effects_type");
    }

    /** Do-not-disturb: 1 while on. */
    public int disturb_status;

    /**
     * Per the field's note, 1 means on; the default 0 on a new User is not 1.
     */
    public int getDisturb_status() {
        return disturb_status;
    }

    public void setDisturb_status(int disturb_status) {
        this.disturb_status = disturb_status;
    }

    public void setNoble_level(int noble_level) {
        // Writes the level as given, with no floor, unlike setNoble; a value of 0 or below makes
        // isNoble false.
        this.noble_level = noble_level;
    }

    /** The user's diamonds. */
    public DiamondInfo diamond_info = new DiamondInfo();

    /**
     * Starts as an empty DiamondInfo with amount 0, so this is non-null on a new User unless the
     * field is set to null.
     */
    public DiamondInfo getDiamond_info() {
        return diamond_info;
    }

    /**
     * amount has a setter but no getter, so callers read the public field.
     */
    public static class DiamondInfo {
        public int amount;

        public void setAmount(int amount) {
            this.amount = amount;
        }
    }

    /** The user keeps order in live rooms (a room's operator). */
    public boolean is_operator;

    public boolean isIs_operator() {
        return is_operator;
    }

    /**
     * Delegates to getId, so both return the same value.
     */
    public int getUser_id() {
        return getId();
    }
}
