package k.i.w.i.m.sendvoice;

/**
 * Why a recording failed: too short, or anything else (the recorder's own failure).
 */
public enum VoiceRecordError {
    TOO_SHORT, OTHER
}
