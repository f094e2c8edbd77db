package com.app.model.protocol.bean;

/**
 * A picture emoticon found by a keyword: its picture, the text it stands for and the keyword.
 */
public class EmoticonImage {
    public int id;
    public String content = "";
    public String image_url = "";
    public String emoticon_keyword = "";

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getEmoticon_keyword() {
        return emoticon_keyword;
    }

    public int width;
    public int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
