package com.app.model.protocol.bean;

/**
 * A family event the socket reports: the user was kicked out, the family disbanded (content: why),
 * the user joined, or the family got a new name (content).
 */
public class MemberGroup {
    public String action = "";
    public String content = "";

    public boolean isKick() {
        return "kick".equals(action);
    }

    public boolean isDisband() {
        return "disband".equals(action);
    }

    public boolean isJoin() {
        return "join".equals(action);
    }

    public boolean isUpdateName() {
        return "update_name".equals(action);
    }

    public String getContent() {
        return content;
    }

    public String click_url = "";
    public String file_url = "";

    /** A member came into the chat. */
    public boolean isEnter() {
        return "enter".equals(action);
    }

    /** Join requests wait for review (content: how many, click_url: where they are). */
    public boolean isAuthRemind() {
        return "auth_remind".equals(action);
    }

    public boolean isUpdateRankAvatar() {
        return "update_rank_avatar".equals(action);
    }

    public boolean isSetElder() {
        return "set_elder".equals(action);
    }

    public boolean isCancelElder() {
        return "cancel_elder".equals(action);
    }

    public String getClick_url() {
        return click_url;
    }

    public boolean isPunish() {
        return "punish".equals(action);
    }

    public String getFile_url() {
        return file_url;
    }
}
