// Replacement for the PictureSelector library's media entry (its calls here use names no published
// version has): a picked file on this device.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
