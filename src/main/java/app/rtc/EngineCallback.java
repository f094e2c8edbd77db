package app.rtc;

/**
 * Receives the engine's status events (2 joined, 3 a user joined, 4 a user left, 15 an error code,
 * 31 retries used up, -1 the engine failed to start).
 */
public interface EngineCallback {
    void agoraStatus(int status, int param1, String param2);

    default void agoraStatus(int status, int param1, String param2, ResultHolder resultHolder) {
    }
}
