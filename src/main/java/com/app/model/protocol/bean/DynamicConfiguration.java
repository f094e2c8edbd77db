package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * What a moment may hold: its pictures, the lengths of a voice clip and of a video (in seconds),
 * and whether text alone may be published.
 */
public class DynamicConfiguration extends BaseProtocol {
    public int max_image_count = 9;
    public int min_audio_duration;
    public int max_audio_duration;
    public int min_video_duration;
    public int max_video_duration;
    public boolean text_only;
    public boolean simplified;

    public int getMin_audio_duration() {
        return min_audio_duration;
    }

    public int getMin_video_duration() {
        return min_video_duration;
    }
}
