// Replacement for the PictureSelector library's media entry: a picked file on this device, or a
// picture to preview. JP14 keeps the name the app's code calls it by (no published version has it).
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
    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * Sets the path (or url).
     */
    public void setPath(String path) {
        this.path = path;
    }

    /** The picture's width in pixels (0 when it cannot be read). */
    public int getWidth() {
        return bounds().outWidth;
    }

    /** The picture's height in pixels. */
    public int getHeight() {
        return bounds().outHeight;
    }

    /** The picked file's path, under the name the real-name screen calls. */
    public String JP14() {
        return getPath();
    }

    /**
     * The compressed copy's path; the system's picker compresses nothing, so there is none.
     */
    public String getCompressPath() {
        return "";
    }

    public String getAndroidQToPath() {
        return getPath();
    }

    private android.graphics.BitmapFactory.Options bounds() {
        android.graphics.BitmapFactory.Options o = new android.graphics.BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(getPath(), o);
        o.outWidth = Math.max(o.outWidth, 0);
        o.outHeight = Math.max(o.outHeight, 0);
        return o;
    }
}
