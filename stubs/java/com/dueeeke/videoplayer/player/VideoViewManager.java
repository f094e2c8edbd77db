// Replacement for the DKVideoPlayer library's VideoViewManager: the players of the app by tag, so
// that one tag's player can be released.
package com.dueeeke.videoplayer.player;

import java.util.HashMap;
import java.util.Map;

public class VideoViewManager {
    private static final VideoViewManager INSTANCE = new VideoViewManager();
    private final Map<String, VideoView> players = new HashMap<>();
    private boolean playOnMobileNetwork;

    public static VideoViewManager instance() {
        return INSTANCE;
    }

    public void add(VideoView videoView, String tag) {
        VideoView old = players.put(tag, videoView);
        if (old != null && old != videoView) {
            old.release();
        }
    }

    public VideoView get(String tag) {
        return players.get(tag);
    }

    public void releaseByTag(String tag) {
        VideoView v = players.remove(tag);
        if (v != null) {
            v.release();
        }
    }

    public void setPlayOnMobileNetwork(boolean play) {
        playOnMobileNetwork = play;
    }

    public boolean playOnMobileNetwork() {
        return playOnMobileNetwork;
    }
}
