package com.app.model.protocol;

public class CommentOptionListP extends BaseProtocol {
    // the host rated, what the call cost (diamonds) and how long it lasted (seconds), the tags
    public com.app.model.protocol.bean.User user;
    public int amount_diamond;
    public long duration;
    public java.util.List<com.app.model.protocol.bean.CommentOption> options;

    public com.app.model.protocol.bean.User getUser() {
        return user;
    }

    public int getAmount_diamond() {
        return amount_diamond;
    }

    public long getDuration() {
        return duration;
    }

    public java.util.List<com.app.model.protocol.bean.CommentOption> getOptions() {
        return options;
    }
}
