package io.agora.rtc;

/**
 * Stand-in for the Agora RTC SDK's event handler (the service can't be had here): only the events
 * the app's handler receives.
 */
public abstract class IRtcEngineEventHandler {
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }
}
