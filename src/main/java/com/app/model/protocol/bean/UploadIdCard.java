package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class UploadIdCard extends BaseProtocol {
    // -1: not sent yet, 0: under review, 1: passed, 2: refused; and what the server says of it
    public int auth = -1;
    public String description = "";

    public int getAuth() {
        return auth;
    }

    public String getDescription() {
        return description;
    }
}
