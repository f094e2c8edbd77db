package io.agora.rtc.video;

/**
 * Stand-in for the Agora RTC SDK's relay channel (a service that can't be had here): a channel,
 * its token and the uid used in it.
 */
public class ChannelMediaInfo {
    public String channelName;
    public String token;
    public int uid;

    public ChannelMediaInfo(String channelName, String token, int uid) {
        this.channelName = channelName;
        this.token = token;
        this.uid = uid;
    }
}
