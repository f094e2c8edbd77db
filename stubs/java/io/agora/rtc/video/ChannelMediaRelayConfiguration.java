package io.agora.rtc.video;

/**
 * Stand-in for the Agora RTC SDK's cross-channel relay settings (a service that can't be had here).
 */
public class ChannelMediaRelayConfiguration {
    public ChannelMediaInfo srcInfo;
    public final java.util.Map<String, ChannelMediaInfo> destInfos = new java.util.HashMap<>();

    public void setSrcChannelInfo(ChannelMediaInfo srcInfo) {
        this.srcInfo = srcInfo;
    }

    public void setDestChannelInfo(String channelName, ChannelMediaInfo destInfo) {
        destInfos.put(channelName, destInfo);
    }
}
