package com.app.model.protocol.bean;

/**
 * The new user's task guide shown on the home tab; a tap opens its url.
 */
public class NewbieTaskGuide {
    public String client_url;

    public String getClient_url() {
        return client_url;
    }
}
