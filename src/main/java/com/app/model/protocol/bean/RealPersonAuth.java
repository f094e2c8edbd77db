package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class RealPersonAuth extends BaseProtocol {
    // 1: my face matched my avatar, 0: it did not; what the server says of it
    public int status;
    public String description = "";

    public boolean isPassed() {
        return status == 1;
    }

    public String getDescription() {
        return description;
    }
}
