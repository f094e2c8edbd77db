package audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Plays one voice clip with the system's MediaPlayer and tells the listener how it goes.
 */
public class AudioPlayer {

    public interface PlayListener {
        void onComplete();

        void onProgress(int progress);

        void onError(String message);

        void onPause();

        void onPlay();
    }

    private final PlayListener listener;
    private MediaPlayer player;

    public AudioPlayer(PlayListener listener) {
        this.listener = listener;
    }

    /**
     * Plays the clip at the url; loop repeats it.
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
}
