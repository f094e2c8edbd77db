/*
 * Declares play, pause, release and scaling controls for a video surface, plus callbacks for size
 * changes and completion.
 */
package videoplayer;

import player.ScaleType;

/**
 * 视频播放器视图契约：定义显示/缩放/播放状态变化的回调
 */
public interface VideoPlayerView {
    void setScaleType(ScaleType scaleType);

    ScaleType getScaleType();

    void onVideoSizeChanged(float contentWidth, float contentHeight);

    boolean isPlaying();

    void play();

    void onPause();

    void onCompletion();

    void release();
}
