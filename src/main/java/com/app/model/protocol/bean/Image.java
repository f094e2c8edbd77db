/*
 * Holds an image or emoticon message's addresses, size and emoticon data, filled through setters
 * as the message is built. Every field starts as "", so a field never set reads as empty text.
 */
package com.app.model.protocol.bean;

/**
 * An image or emoticon message: the local file, its uploaded address, the preview and full urls,
 * its size ("720X1280").
 */
public class Image {
    public String big_url = "";
    public String preview_url = "";
    public String local_url = "";
    public String file_oss_url = "";
    public String size = "";
    /**
     * The setters here store the value as passed, with no null check, so a setter can leave a
     * field null.
     */
    public String content = "";
    public String emoticon_keyWord = "";
    public String emoticonId = "";

    public String getBig_url() {
        return big_url;
    }

    public void setBig_url(String big_url) {
        this.big_url = big_url;
    }

    public String getPreview_url() {
        return preview_url;
    }

    public void setPreview_url(String preview_url) {
        this.preview_url = preview_url;
    }

    /**
     * local_url has a setter but no getter in this class.
     */
    public void setLocal_url(String local_url) {
        this.local_url = local_url;
    }

    public String getFile_oss_url() {
        return file_oss_url;
    }

    public void setFile_oss_url(String file_oss_url) {
        this.file_oss_url = file_oss_url;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEmoticon_keyWord(String emoticon_keyWord) {
        this.emoticon_keyWord = emoticon_keyWord;
    }

    public void setEmoticonId(String emoticonId) {
        this.emoticonId = emoticonId;
    }
}
