package k.i.w.i.m.sendvoice;

/**
 * Where a hold-to-talk recording is sent: its key picks the listener the recording manager tells.
 */
public enum VoiceSendType {
    NORMAL_CHAT("normal_chat"), GROUP("group"), SERVICE("service");

    private final String key;

    VoiceSendType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
