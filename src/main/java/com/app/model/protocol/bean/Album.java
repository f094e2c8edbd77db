package com.app.model.protocol.bean;

/**
 * A photo of a user's album: the stored file, its preview (the same file here) and its review
 * status: 0 in review, 1 passed, 2 refused.
 */
public class Album {
    public int id;
    public String file_url = "";
    public String preview_url = "";
    public int status;
    public boolean avatar;

    public Album() {
    }

    public Album(String image) {
        file_url = image;
        preview_url = image;
    }

    public String getFile_url() {
        return file_url;
    }

    public String getPreview_url() {
        return preview_url;
    }

    public int getStatus() {
        return status;
    }

    public boolean isAvatar() {
        return avatar;
    }
}
