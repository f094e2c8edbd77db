package com.app.model.protocol.bean;

/**
 * A photo: the stored file, its preview (the same file here) and its review status.
 */
public class Album {
    public String file_url = "";
    public String preview_url = "";
    public int status;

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
}
