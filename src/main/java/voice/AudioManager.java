package voice;

import android.widget.Toast;

import com.app.model.RuntimeData;

/**
 * Whether a clip may play: a screen opened from a live room gives the reason (a string
 * resource) why the live room keeps the sound.
 */
public class AudioManager {
    private static final AudioManager instance = new AudioManager();

    public static AudioManager getInstance() {
        return instance;
    }

    /**
     * True when the clip may not play; a clip the user started (autoStop) is told why.
     */
    public boolean isPlaying() {
        return audio.AudioManager.getInstance().isPlaying();
    }

    public boolean shouldBlockPlay(boolean autoStop, int toastRes) {
        if (toastRes == 0) {
            return false;
        }
        if (autoStop) {
            Toast.makeText(RuntimeData.getInstance().getContext(), toastRes, Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
