package io.agora.rtc.video;

/**
 * Stand-in for the Agora RTC SDK's cross-channel relay settings (a service that can't be had here).
 */
public class ChannelMediaRelayConfiguration {
}
