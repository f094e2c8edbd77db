package ServiceRegistry;

import app.api.VoiceRoomRequests;

import com.app.model.net.ApiClient;

/**
 * Holds the app's VoiceRoomRequests, the HTTP client made on first use.
 */
public class FightHolder {
    private static VoiceRoomRequests api;

    public static synchronized VoiceRoomRequests getVoiceRoomRequests() {
        if (api == null) {
            api = ApiClient.create(VoiceRoomRequests.class);
        }
        return api;
    }
}
