package socket;

import java.util.List;

/**
 * Receives the socket's messages for the keys it registered, and the socket's state.
 */
public interface MentionHelper {
    void onMessage(String key, List value);

    void onStatusChanged(int stateCode);
}
