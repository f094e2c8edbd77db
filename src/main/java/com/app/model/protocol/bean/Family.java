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
}
