package com.app.model.protocol.bean;

/**
 * A family event the socket reports: the user was kicked out, the family disbanded, or the user joined.
 */
public class MemberGroup {
    public String action = "";

    public boolean isKick() {
        return "kick".equals(action);
    }

    public boolean isDisband() {
        return "disband".equals(action);
    }

    public boolean isJoin() {
        return "join".equals(action);
    }
}
