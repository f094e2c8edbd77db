package ServiceRegistry;

import app.api.ChatRequests;

import com.app.model.net.ApiClient;

/**
 * Holds the app's ChatRequests, the HTTP client made on first use.
 */
public class WishHolder {
    private static ChatRequests api;

    public static synchronized ChatRequests getChatRequests() {
        if (api == null) {
            api = ApiClient.create(ChatRequests.class);
        }
        return api;
    }
}
