package com.app.model.protocol.bean;

/**
 * A voice message: the file (local, then its address), its uploaded address and its seconds.
 */
public class Audio {
    public String audio_url = "";
    public String file_oss_url = "";
    public long duration;

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public String getFile_oss_url() {
        return file_oss_url;
    }

    public void setFile_oss_url(String file_oss_url) {
        this.file_oss_url = file_oss_url;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
