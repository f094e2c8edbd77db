package com.app.model.protocol.bean;

import android.net.Uri;

/**
 * An address the server hands the client; its query values can be read by name.
 */
public class ClientUrl {
    private final Uri uri;

    public ClientUrl(String url) {
        uri = Uri.parse(url == null ? "" : url);
    }

    public String getQuery(String name) {
        return uri.getQueryParameter(name);
    }
}
