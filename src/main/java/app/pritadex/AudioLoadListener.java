/*
 * Receives the outcome of one row's audio download. When a local file path comes back, it hands
 * playback to an AudioPlayTask posted on that row's animation view.
 */
package app.pritadex;

import adapter.BaseViewHolder;

import android.text.TextUtils;

import c.t.m.topic_square.R;

import com.braletia.shape.AnsenImageView;
import com.app.svga.SVGAImageView;

import result.AudioLoadResult;
import audio.AudioPlayer;
import download.AudioDownloadCallback;

public class AudioLoadListener implements AudioDownloadCallback{
    public final DynamicAdapter adapter;
    public final BaseViewHolder holder;
    public final AudioPlayer audioPlayer;

    public AudioLoadListener(DynamicAdapter adapter, BaseViewHolder holder, AudioPlayer audioPlayer){
        this.adapter = adapter;
        this.holder = holder;
        this.audioPlayer = audioPlayer;
    }

    @Override
    public void onAudioDownloaded(String path, AudioLoadResult result) {
        // An empty or null path means nothing plays, and the AudioLoadResult is never read.
        // Posting to the view makes the task run on the UI thread.
        if (!TextUtils.isEmpty(path)) {
            SVGAImageView svgaImageView = (SVGAImageView) holder.findViewById(R.id.svga_audio_play);
            AnsenImageView ivAudio = (AnsenImageView) holder.findViewById(R.id.iv_audio);
            svgaImageView.post(new AudioPlayTask(this, path, svgaImageView, ivAudio));
        }
    }

}
