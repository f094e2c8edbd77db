package recording;

/**
 * What a chat hears from its voice recorder.
 */
public interface RecordCallback {
    void onRecordStart();

    void onRecordEnd();

    void onRecordCancel();

    void onRecordError(String error);

    void onRecordTip(String tip);

    void onRecordReset();

    /**
     * True when a permission is being asked for instead of recording.
     */
    boolean requestPermissionIfNeeded();

    boolean canRecord();
}
