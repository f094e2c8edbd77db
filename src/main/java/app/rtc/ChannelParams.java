package app.rtc;

/**
 * The channel a worker joins: its name, the user's uid and token, and the local audio state.
 */
public class ChannelParams {
    public String channelName;
    public String channelId;
    public int uid;
    public String token;
    public String channel;
    public boolean anchor;
    public boolean speakerphone;
    public boolean localAudioMuted;
}
