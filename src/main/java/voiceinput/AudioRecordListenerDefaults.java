package voiceinput;

import voice.AudioRecordListener;

/** A recording's progress: a listener that shows none does nothing with it. */
public class AudioRecordListenerDefaults {
    public static void onRecordProgress(AudioRecordListener listener, long duration) {
    }
}
