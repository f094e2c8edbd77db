/*
 * Models a call offer and its progress: status holds the end state tested by the is* predicates,
 * action the state along the way, and token with channel_no what joining the call needs. sender
 * and receiver say who calls whom, and isICall decides the direction by comparing the sender's id
 * with the current user's id from RuntimeData.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * A call offered to the user (its id, what it says, and where it stands: "close", "cancel",
 * "reject" once it ended).
 */
public class AgoraDialog extends BaseProtocol {
    public String id = "";
    public String content = "";
    public String status = "";

    public String getId() {
        return id;
    }

    public boolean isClose() {
        return "close".equals(status);
    }

    public boolean isCancel() {
        return "cancel".equals(status);
    }

    public boolean isReject() {
        return "reject".equals(status);
    }

    /** The call's state on the way ("accept" once answered), its channel, who calls whom. */
    public String action = "";
    public String token = "";
    public String channel_no = "";
    public boolean is_support_guess;
    public User sender;
    public User receiver;
    public boolean reverse_call;

    /**
     * A fourth end state beside close, cancel and reject; each predicate compares status exactly,
     * so a value in other letter case matches none of them.
     */
    public boolean isTimeout() {
        return "timeout".equals(status);
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getChannel_no() {
        return channel_no;
    }

    public void setChannel_no(String channel_no) {
        this.channel_no = channel_no;
    }

    public boolean isIs_support_guess() {
        return is_support_guess;
    }

    public void setIs_support_guess(boolean is_support_guess) {
        this.is_support_guess = is_support_guess;
    }

    public User getSender() {
        return sender;
    }

    public void setSender(User sender) {
        this.sender = sender;
    }

    public User getReceiver() {
        return receiver;
    }

    public void setReceiver(User receiver) {
        this.receiver = receiver;
    }

    public void setReverseCall(boolean reverse_call) {
        this.reverse_call = reverse_call;
    }

    /** The user placed the call. */
    public boolean isICall() {
        // The numeric id is turned into text and compared with RuntimeData's user id, so sender 42
        // matches only "42"; with no sender the result is false.
        return sender != null && String.valueOf(sender.getId()).equals(com.app.model.RuntimeData.getInstance().getUserId());
    }
}
