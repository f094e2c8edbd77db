package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * Where the app's message socket connects for the logged-in user.
 */
public class CometUrl extends BaseProtocol {
    public String url = "";

    public String getUrl() {
        return url;
    }
}
