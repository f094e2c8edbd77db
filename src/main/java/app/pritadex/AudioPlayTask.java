/*
 * Runs on the UI thread after a download finishes, moves the adapter's playback state to this row,
 * and starts the downloaded file.
 */
package app.pritadex;

import com.braletia.shape.AnsenImageView;
import com.app.svga.SVGAImageView;

/**
 * 1. 重置音频视图
 * 2. 播放音频
 */
public class AudioPlayTask  implements Runnable {
    public final AudioLoadListener listener;
    public final String path;
    public final SVGAImageView svgaView;
    public final AnsenImageView audioIcon;

    public AudioPlayTask(AudioLoadListener dynamic,String path,SVGAImageView view,AnsenImageView audioIcon){
        this.listener = dynamic;
        this.path = path;
        this.svgaView = view;
        this.audioIcon = audioIcon;
    }

    @Override
    public void run() {
        // The reset must come before currentHolder is replaced; once it points at the new holder,
        // resetAudioViews can no longer reach the previous row's views.
        listener.adapter.resetAudioViews();
        listener.adapter.currentHolder = listener.holder;
        listener.adapter.playingPosition = listener.holder.getAdapterPosition();
        listener.audioPlayer.play(listener.adapter.context, "file://" + path, svgaView, audioIcon, "dynamic_audio_play.svga");
    }
}
