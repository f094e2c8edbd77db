/*
 * Runs on the UI thread once a clip is downloaded. It switches playback to the new item and starts
 * the local file with its play animation.
 */
package app.city.dynamic;

import com.braletia.shape.AnsenImageView;
import com.app.svga.SVGAImageView;

public class AudioPlayRunnable implements Runnable {

    public final AudioDownloadCallback downloadCallback;
    public final String path;
    public final SVGAImageView svgaView;
    public final AnsenImageView audioIcon;

    public AudioPlayRunnable(final AudioDownloadCallback downloadCallback, final String path, final SVGAImageView svgaView, final AnsenImageView audioIcon) {
        this.downloadCallback = downloadCallback;
        this.path = path;
        this.svgaView =svgaView;
        this.audioIcon = audioIcon;
    }

    @Override
    public void run() {
        //清理掉上个holder
        downloadCallback.adapter.resetAudioView();
        // The reset must come before this assignment, because resetAudioView works on whatever
        // audioHolder currently holds.
        downloadCallback.adapter.audioHolder = downloadCallback.holder;
        downloadCallback.adapter.playingPosition = downloadCallback.holder.getAdapterPosition();
        downloadCallback.audioPlayer.play(downloadCallback.adapter.context, "file://" + path, svgaView, audioIcon, "dynamic_audio_play.svga");
    }

}
