package audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.app.svga.SVGAImageView;
import com.app.util.MLog;

/**
 * Plays one voice clip at a time, with an animation on the given view while it plays (when it
 * stops the view shows the start icon again), or telling a listener how it goes.
 */
public class AudioPlayer {

    public interface PlayListener {
        void onComplete();

        void onProgress(int progress);

        void onError(String message);

        void onPause();

        void onPlay();
    }

    private MediaPlayer player;
    private SVGAImageView view;
    private int startIcon;
    private PlayListener listener;

    public AudioPlayer() {
    }

    public AudioPlayer(PlayListener listener) {
        this.listener = listener;
    }

    public void play(Context context, String url, SVGAImageView view, String assetName) {
        // A recording keeps the audio busy: no clip starts meanwhile.
        if (AudioManager.getInstance().isBusy()) {
            return;
        }
        stop();
        this.view = view;
        player = new MediaPlayer();
        try {
            player.setDataSource(context, Uri.parse(url));
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stop();
                }
            });
            player.prepare();
            player.start();
        } catch (Exception e) {
            MLog.e("AudioPlayer", "cannot play " + url + ": " + e);
            stop();
            return;
        }
        AudioManager.getInstance().setState(AudioManager.PLAYING);
        view.playAsset(assetName);
    }

    public boolean isPlaying() {
        return player != null;
    }

    public void stop() {
        if (player == null) {
            return;
        }
        player.release();
        player = null;
        AudioManager.getInstance().setState(AudioManager.IDLE);
        setStartIcon(startIcon);
        if (icon != null) {
            icon.setSelected(false);
            icon = null;
        }
    }

    public void setStartIcon(int resId) {
        startIcon = resId;
        if (view != null && player == null && resId != 0) {
            view.setImageResource(resId);
        }
    }

    /**
     * Plays the clip at the url for the listener; loop repeats it.
     */
    public void play(Context context, String url, Object tag, boolean loop, boolean speaker, boolean resume) {
        release();
        player = new MediaPlayer();
        try {
            player.setDataSource(context, Uri.parse(url));
            player.setLooping(loop);
            player.setOnCompletionListener(mp -> listener.onComplete());
            player.setOnPreparedListener(mp -> {
                mp.start();
                listener.onPlay();
            });
            player.prepareAsync();
        } catch (Exception e) {
            listener.onError(String.valueOf(e.getMessage()));
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Plays the clip with the animation on the view; the icon is selected while it plays.
     */
    public void play(Context context, String url, SVGAImageView view, android.view.View icon, String assetName) {
        play(context, url, view, assetName);
        if (player != null) {
            this.icon = icon;
            icon.setSelected(true);
        }
    }

    private android.view.View icon;

    /** Goes on with a clip that was paused. */
    public void resume() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }
}
