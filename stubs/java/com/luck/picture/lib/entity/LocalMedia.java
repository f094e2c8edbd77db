// Replacement for the PictureSelector library's media entry (its calls here use names no published
// version has): a picked file on this device, or a picture to preview.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String path;
    private String mimeType = "image/*";

    public LocalMedia() {
    }

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getMimeType() {
        return mimeType;
    }

    /**
     * Sets the mime type.
     */
    public void EC42(String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * Sets the path (or url).
     */
    public void dK48(String path) {
        this.path = path;
    }

    /** The picked file's path, under the name the real-name screen calls. */
    public String JP14() {
        return getPath();
    }

    /**
     * The compressed copy's path; the system's picker compresses nothing, so there is none.
     */
    public String JB3() {
        return "";
    }
}
