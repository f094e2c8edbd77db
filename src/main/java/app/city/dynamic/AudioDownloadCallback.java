/*
 * Handles a finished voice-clip download for one feed item. When the path is non-empty, it finds
 * that item's play animation view and audio icon. It then posts an AudioPlayRunnable to the
 * animation view, so playback setup runs on the UI thread.
 */
package app.city.dynamic;

import adapter.BaseViewHolder;

import android.text.TextUtils;

import c.t.m.dynamiclist.R;

import com.braletia.shape.AnsenImageView;
import com.app.svga.SVGAImageView;

import result.AudioLoadResult;
import audio.AudioPlayer;

public class AudioDownloadCallback implements download.AudioDownloadCallback {

    public final DynamicAdapter adapter;
    public final BaseViewHolder holder;

    public final AudioPlayer audioPlayer;

    public AudioDownloadCallback(final DynamicAdapter adapter, final BaseViewHolder holder, final AudioPlayer player) {
        this.adapter = adapter;
        this.holder = holder;
        this.audioPlayer = player;
    }

    @Override public void onDownloaded(String path, AudioLoadResult audioLoadResult) {
        // A null or empty path leaves the item's views and the current playback untouched.
        if (!TextUtils.isEmpty(path)) {
            SVGAImageView playSvgaImageView = holder.getView(R.id.svga_audio_play);

            final AnsenImageView audioIcon = holder.getView(R.id.iv_audio);

            playSvgaImageView.post(new AudioPlayRunnable(this, path, playSvgaImageView, audioIcon));
        }
    }
}
