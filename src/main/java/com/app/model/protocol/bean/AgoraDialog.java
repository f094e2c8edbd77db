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
}
