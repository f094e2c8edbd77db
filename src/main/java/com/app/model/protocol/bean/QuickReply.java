package com.app.model.protocol.bean;

/**
 * A quick reply: its text, and for a voice quick reply the recording and its length in seconds.
 */
public class QuickReply {
    public int id;
    public String content = "";
    public String audio_url = "";
    public int duration;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public int getDuration() {
        return duration;
    }
}
