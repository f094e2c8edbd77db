package k.i.w.i.m.sendvoice;

/**
 * The state of a hold-to-talk recording.
 */
public enum RecordStatus {
    DEFAULT, START, STOP, CANCEL, ERROR, PRE_CANCEL, UN_PRE_CANCEL
}
