package com.app.model.protocol;

import java.util.List;

/**
 * The choices the server offers for a profile (the lists of the pickers, the occupations, the
 * tags, the texts to read for a voice tag) and, passed to the nickname screen, what is edited
 * there: the nickname or remark, its action ("edit_remark" for a remark) and its length limits.
 */
public class UserOptionP extends BaseProtocol {
    public String nickname = "";
    public String action = "";
    public int nickname_min_limit = 1;
    public int nickname_max_limit = 16;
    public List<String> age;
    public List<String> height;
    public List<String> marriage;
    public List<Occupation> occupations;
    public List<String> tags;
    public int tag_max_count;
    public List<String> audio_texts;
    public AudioConfig audio_config;

    /**
     * An occupation group and the jobs in it.
     */
    public static class Occupation {
        public String name;
        public List<String> jobs;
    }

    /**
     * The voice tag's length limits, in seconds.
     */
    public static class AudioConfig {
        public int min_duration;
        public int max_duration;

        public int getMin_duration() {
            return min_duration;
        }

        public int getMax_duration() {
            return max_duration;
        }
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public boolean isRemark() {
        return "edit_remark".equals(action);
    }

    public int getNickname_min_limit() {
        return nickname_min_limit;
    }

    public int getNickname_max_limit() {
        return nickname_max_limit;
    }

    public List<String> getAge() {
        return age;
    }

    public List<String> getHeight() {
        return height;
    }

    public List<String> getMarriage() {
        return marriage;
    }

    public List<Occupation> getOccupations() {
        return occupations;
    }

    public List<String> getTags() {
        return tags;
    }

    public int getTag_max_count() {
        return tag_max_count;
    }

    public List<String> getAudio_texts() {
        return audio_texts;
    }

    public AudioConfig getAudio_config() {
        return audio_config;
    }
}
