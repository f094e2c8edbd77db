package com.app.model.protocol.bean;

/**
 * One thing a member may do in a group (by type) and whether it is open to the user.
 */
public class GroupAbilitie {
    public String type = "";
    public int status;

    public String getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    // Whether the user may use it now (else a top-up is offered).
    public boolean is_available;

    public boolean isIs_available() {
        return is_available;
    }

    /** Where the user can pay for the ability when it is not open. */
    public Recharge recharge;

    public Recharge getRecharge() {
        return recharge;
    }
}
