package voice;

/**
 * What a VoiceRecordView reports about a recording.
 */
public interface VoiceListener {

    void onRecordStart(String path);

    void onRecordError();

    /**
     * duration in milliseconds.
     */
    void onRecordFinish(String path, long duration);

    /**
     * min: the shortest recording kept, in seconds.
     */
    void onTooShort(int min);

    void onRecordCancel();

    /**
     * True while no recording may start.
     */
    boolean isBlocked();
}
