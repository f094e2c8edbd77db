package io.agora.rtc;

import android.content.Context;

import io.agora.rtc.video.ChannelMediaRelayConfiguration;

/**
 * Stand-in for the Agora RTC SDK's engine (a service that can't be had here). Joining a channel
 * reports success to the event handler; nothing is captured or streamed. Calls return Agora's
 * codes: 0 for success, -2 for an invalid argument (a missing channel name), -7 when not set up.
 */
public class RtcEngine {
    private static RtcEngine instance;

    private final IRtcEngineEventHandler handler;
    private String channel;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (context == null || handler == null) {
            throw new IllegalArgumentException("context and handler are required");
        }
        instance = new RtcEngine(handler);
        return instance;
    }

    public static synchronized void destroy() {
        instance = null;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        if (channelName == null || channelName.isEmpty()) {
            return -2;
        }
        channel = channelName;
        // The SDK calls onJoinChannelSuccess later, on its own thread, and for uid 0 passes a uid
        // it assigns; here the call runs before joinChannel returns and passes on the uid as
        // given, 0 included.
        handler.onJoinChannelSuccess(channelName, uid, 0);
        return 0;
    }

    public int switchChannel(String token, String channelName) {
        if (channel == null) {
            return -7;
        }
        return joinChannel(token, channelName, null, 0);
    }

    public int leaveChannel() {
        channel = null;
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        return 0;
    }

    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        return filePath == null ? -2 : 0;
    }

    public int stopAudioMixing() {
        return 0;
    }

    public int pauseAudioMixing() {
        return 0;
    }

    public int resumeAudioMixing() {
        return 0;
    }

    public int setAudioMixingPosition(int pos) {
        return 0;
    }

    public int adjustAudioMixingVolume(int volume) {
        return 0;
    }

    /**
     * This stays 0 in this stub, whereas the SDK gives the mixed file's length in milliseconds;
     * getAudioMixingCurrentPosition likewise always gives 0.
     */
    public int getAudioMixingDuration() {
        return 0;
    }

    public int getAudioMixingCurrentPosition() {
        return 0;
    }

    public int startChannelMediaRelay(ChannelMediaRelayConfiguration configuration) {
        return channel == null ? -7 : 0;
    }

    public int updateChannelMediaRelay(ChannelMediaRelayConfiguration configuration) {
        return channel == null ? -7 : 0;
    }

    public int stopChannelMediaRelay() {
        return 0;
    }

    public int enableLastmileTest() {
        return 0;
    }

    public int disableLastmileTest() {
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return 0;
    }

    public int setLogFile(String filePath) {
        return 0;
    }

    public int setParameters(String parameters) {
        return 0;
    }

    public int enableWebSdkInteroperability(boolean enabled) {
        return 0;
    }
}
