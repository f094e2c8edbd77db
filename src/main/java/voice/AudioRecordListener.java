package voice;

/**
 * What a hold-to-talk recorder reports: may it start, its start, stop, errors and the finished
 * file with its length in ms.
 */
public interface AudioRecordListener {
    void onRecordStart();

    void onRecordError(String error);

    void onRecordStop();

    void onRecordCancel();

    void onRecordFinished(String recordFilePath, long recordLength);

    void onRecordPause();

    void onRecordResume();

    boolean onCanRecord();

    void onToast(String toast);

    /**
     * True when the recording must wait (a permission is being asked for).
     */
    boolean onBeforeRecord();

    void onTooShort();
}
