/*
 * One mutable bean covers a live room in several views: the list entry, the host's own room with
 * its channel and PK state, the top bar, the end page and the room a viewer watches. Fields come
 * in blocks, each followed by its getters and setters, so the client can fill or patch any part
 * after loading. Three methods turn integer codes into answers: isLiveEnd and isLiveLeave read
 * status, isKickOut reads watch_status. Two nested beans, SystemNotice and Guide, hold the
 * repeated chat notice and the viewer's top-up guide.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class Room extends BaseProtocol {
    /**
     * user_id and avatar_url are settable, so the client can fill a room it builds itself.
     */
    public int user_id;
    public String avatar_url = "";

    public int getUser_id() {
        return user_id;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    /**
     * id is separate from room_id further down; each has its own setter, and nothing here keeps
     * the two equal.
     */
    public int id;
    public String nickname = "";
    public String channel_no = "";
    public int user_num;
    /**
     * Read by isLiveEnd (2) and isLiveLeave (3); any other value makes both false.
     */
    public int status;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getChannel_no() {
        return channel_no;
    }

    public int getUser_num() {
        return user_num;
    }

    public int getStatus() {
        return status;
    }

    /** A live room's own fields: its channel token, PK switch, notice, quick phrases and adverts. */
    public String token = "";
    /**
     * Has a setter, so the client can flip the PK switch locally without reloading the room.
     */
    public int fight_status;
    public String describe = "";
    /**
     * May be null when no notice is sent; the setter allows replacing it.
     */
    public SystemNotice system_notice;
    /**
     * These lists have no default and stay null when absent, so callers check them before
     * iterating.
     */
    public java.util.List<String> fast_messages;
    public java.util.List<TagInfo> top_advertising_info;
    public java.util.List<TagInfo> side_advertising_info;

    public String getToken() {
        return token;
    }

    public int getFight_status() {
        return fight_status;
    }

    public void setFight_status(int fight_status) {
        this.fight_status = fight_status;
    }

    public String getDescribe() {
        return describe;
    }

    public SystemNotice getSystem_notice() {
        return system_notice;
    }

    public void setSystem_notice(SystemNotice system_notice) {
        this.system_notice = system_notice;
    }

    public java.util.List<String> getFast_messages() {
        return fast_messages;
    }

    public java.util.List<TagInfo> getTop_advertising_info() {
        return top_advertising_info;
    }

    public java.util.List<TagInfo> getSide_advertising_info() {
        return side_advertising_info;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /** The notice a live room's chat repeats: its text and the seconds between two. */
    public static class SystemNotice {
        public String content = "";
        /**
         * Seconds between two repeats, as sent; with 60 the content comes back once a minute, and
         * nothing here guards against zero.
         */
        public int interval_time;

        public String getContent() {
            return content;
        }

        public int getInterval_time() {
            return interval_time;
        }
    }

    /** The host's figures in the room's top bar. */
    public int sex;
    /**
     * Sent as ready-made text, not a number, so it is shown as given.
     */
    public String diamond_amount = "";
    public boolean following;
    public Level live_level_info;
    public String hot_rank_text = "";

    public int getSex() {
        return sex;
    }

    /**
     * Returns nickname, the same value as getNickname, so setNickname changes both.
     */
    public String getShowName() {
        return nickname;
    }

    public String getDiamond_amount() {
        return diamond_amount;
    }

    /**
     * setFollowing below lets the top bar switch state locally after a follow or unfollow.
     */
    public boolean isFollowing() {
        return following;
    }

    public Level getLive_level_info() {
        return live_level_info;
    }

    public String getHot_rank_text() {
        return hot_rank_text;
    }
    /** How long an ended broadcast ran. */
    public String duration_text = "";

    /**
     * Preformatted text; the room keeps no start or end time to compute it from.
     */
    public String getDuration_text() {
        return duration_text;
    }

    /** The host's badges on the room's end page. */
    public Level fortune_level_info;
    public String noble_icon_url = "";
    public String nameplate_url = "";

    public Level getFortune_level_info() {
        return fortune_level_info;
    }

    public String getNoble_icon_url() {
        return noble_icon_url;
    }

    public String getNameplate_url() {
        return nameplate_url;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    /** A watched room's own fields: its viewer's state in it (watch_status 1 blocked, 2 kicked out), the host's card, its guides and notices. */
    public int room_id;
    /**
     * The stream address a viewer plays, settable so it can be replaced after loading.
     */
    public String cdn_url = "";
    public int closer_guide_time;
    public String flying_price_text = "";
    public String forbidden_text = "";
    public Guide guide;
    public String noble_frame_url = "";
    public int noble_level;
    public String online_user_num = "";
    public String poster_url = "";
    /**
     * The two praise settings come as a pair of ints and are read as sent.
     */
    public int praise_interval_number;
    public int praise_interval_time;
    /**
     * Nested RecommendHot for the hot list place; may be null when not sent.
     */
    public RecommendHot recommend_hot;
    public int report_time;
    public TagInfo tag_info;
    public String violations_description = "";
    /**
     * Decoded by isKickOut (2); the separate is_kick_out flag is not linked to it, so setting one
     * does not change the other.
     */
    public int watch_status;
    public boolean forbidden;
    public boolean is_kick_out;
    public boolean is_operator;
    public boolean noble;
    /**
     * A free text field with its own getter and setter, unrelated to SystemNotice's content.
     */
    public String content = "";

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public String getCdn_url() {
        return cdn_url;
    }

    public void setCdn_url(String cdn_url) {
        this.cdn_url = cdn_url;
    }

    public int getCloser_guide_time() {
        return closer_guide_time;
    }

    public void setCloser_guide_time(int closer_guide_time) {
        this.closer_guide_time = closer_guide_time;
    }

    public void setDiamond_amount(String diamond_amount) {
        this.diamond_amount = diamond_amount;
    }

    public void setDuration_text(String duration_text) {
        this.duration_text = duration_text;
    }

    public String getFlying_price_text() {
        return flying_price_text;
    }

    public void setFlying_price_text(String flying_price_text) {
        this.flying_price_text = flying_price_text;
    }

    public String getForbidden_text() {
        return forbidden_text;
    }

    public void setForbidden_text(String forbidden_text) {
        this.forbidden_text = forbidden_text;
    }

    public void setFortune_level_info(Level fortune_level_info) {
        this.fortune_level_info = fortune_level_info;
    }

    public void setLive_level_info(Level live_level_info) {
        this.live_level_info = live_level_info;
    }

    public Guide getGuide() {
        return guide;
    }

    public void setGuide(Guide guide) {
        this.guide = guide;
    }

    public void setNameplate_url(String nameplate_url) {
        this.nameplate_url = nameplate_url;
    }

    public String getNoble_frame_url() {
        return noble_frame_url;
    }

    public void setNoble_frame_url(String noble_frame_url) {
        this.noble_frame_url = noble_frame_url;
    }

    public void setNoble_icon_url(String noble_icon_url) {
        this.noble_icon_url = noble_icon_url;
    }

    public int getNoble_level() {
        return noble_level;
    }

    public void setNoble_level(int noble_level) {
        this.noble_level = noble_level;
    }

    public String getOnline_user_num() {
        return online_user_num;
    }

    public void setOnline_user_num(String online_user_num) {
        this.online_user_num = online_user_num;
    }

    public String getPoster_url() {
        return poster_url;
    }

    public void setPoster_url(String poster_url) {
        this.poster_url = poster_url;
    }

    public int getPraise_interval_number() {
        return praise_interval_number;
    }

    public void setPraise_interval_number(int praise_interval_number) {
        this.praise_interval_number = praise_interval_number;
    }

    public int getPraise_interval_time() {
        return praise_interval_time;
    }

    public void setPraise_interval_time(int praise_interval_time) {
        this.praise_interval_time = praise_interval_time;
    }

    public RecommendHot getRecommend_hot() {
        return recommend_hot;
    }

    public void setRecommend_hot(RecommendHot recommend_hot) {
        this.recommend_hot = recommend_hot;
    }

    public int getReport_time() {
        return report_time;
    }

    public void setReport_time(int report_time) {
        this.report_time = report_time;
    }

    public TagInfo getTag_info() {
        return tag_info;
    }

    public void setTag_info(TagInfo tag_info) {
        this.tag_info = tag_info;
    }

    public String getViolations_description() {
        return violations_description;
    }

    public void setViolations_description(String violations_description) {
        this.violations_description = violations_description;
    }

    public int getWatch_status() {
        return watch_status;
    }

    public void setWatch_status(int watch_status) {
        this.watch_status = watch_status;
    }

    public boolean isForbidden() {
        return forbidden;
    }

    public void setForbidden(boolean forbidden) {
        this.forbidden = forbidden;
    }

    public boolean isIs_kick_out() {
        return is_kick_out;
    }

    public void setIs_kick_out(boolean is_kick_out) {
        this.is_kick_out = is_kick_out;
    }

    public boolean isIs_operator() {
        return is_operator;
    }

    public void setIs_operator(boolean is_operator) {
        this.is_operator = is_operator;
    }

    public boolean isNoble() {
        return noble;
    }

    public void setNoble(boolean noble) {
        this.noble = noble;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setChannel_no(String channel_no) {
        this.channel_no = channel_no;
    }

    public void setUser_num(int user_num) {
        this.user_num = user_num;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setFast_messages(java.util.List<String> fast_messages) {
        this.fast_messages = fast_messages;
    }

    /** Status 2: the broadcast ended. */
    public boolean isLiveEnd() {
        // With status 2 this is true and isLiveLeave is false; the two never hold at once.
        return status == 2;
    }

    /** Status 3: the host stepped away for a while. */
    public boolean isLiveLeave() {
        // With status 3 only this is true; 0 or 1 make both checks false.
        return status == 3;
    }

    /**
     * Reads watch_status alone, not is_kick_out; a room with watch_status 2 counts as kicked out
     * even if is_kick_out is false.
     */
    public boolean isKickOut() {
        return watch_status == 2;
    }

    /** The guide a room shows its viewer (a first top-up): a picture or an animation, and the top-up it leads to. */
    public static class Guide {
        /**
         * file_url points at the picture or animation; file_type tells which.
         */
        public String file_url = "";
        public String file_type = "";
        /**
         * The top-up the guide leads to; may be null when the guide has none.
         */
        public Recharge recharge;

        public String getFile_url() {
            return file_url;
        }

        /**
         * An exact match on "image"; the empty default or any other value gives false, and no
         * other type is named here.
         */
        public boolean isImage() {
            return "image".equals(file_type);
        }

        public Recharge getRecharge() {
            return recharge;
        }
    }
}
