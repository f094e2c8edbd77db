package com.app.model.protocol.bean;

/**
 * A finger-guessing or dice message: its name and the result the server drew.
 */
public class Game {
    public String content = "";
    public String result = "";

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
