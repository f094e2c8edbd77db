package com.app.model.protocol.bean;

/**
 * An event of a family's member group: a kick, the family dissolved, its new name (content).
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

    public boolean isUpdateName() {
        return "update_name".equals(action);
    }

    public String getContent() {
        return content;
    }
}
