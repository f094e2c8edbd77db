package com.app.model.protocol.bean;

/**
 * A photo of a user's album.
 */
public class Album {
    public String file_url = "";
    public String preview_url = "";

    public String getFile_url() {
        return file_url;
    }

    public String getPreview_url() {
        return preview_url;
    }
}
