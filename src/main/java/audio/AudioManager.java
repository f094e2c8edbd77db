package audio;

/**
 * What the app's audio is doing: nothing, playing a clip or recording. A recording makes the
 * audio busy (no clip starts meanwhile); anything but nothing keeps a new recording from starting.
 */
public class AudioManager {
    public static final int IDLE = 0;
    public static final int PLAYING = 1;
    public static final int RECORDING = 2;

    private static final AudioManager instance = new AudioManager();

    private int state = IDLE;

    public static AudioManager getInstance() {
        return instance;
    }

    public synchronized void setState(int state) {
        this.state = state;
    }

    public synchronized boolean isIdle() {
        return state == IDLE;
    }

    public synchronized boolean isBusy() {
        return state == RECORDING;
    }

    public synchronized boolean isPlaying() {
        return state == PLAYING;
    }

    /** Whether a call is going on, when nothing else may take the microphone. */
    public boolean isInCall() {
        return app.api.ServiceLocator.serviceRegistry().isInCall();
    }

    /** The live room that closes when a call takes the audio. */
    public liveevent.LiveEventListener listener;

    public void setListener(liveevent.LiveEventListener listener) {
        this.listener = listener;
    }
}
