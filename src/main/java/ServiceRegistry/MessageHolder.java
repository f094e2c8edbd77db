package ServiceRegistry;

import app.api.GroupChatRequests;

import com.app.model.net.ApiClient;

/**
 * Holds the app's GroupChatRequests, the HTTP client made on first use.
 */
public class MessageHolder {
    private static GroupChatRequests api;

    public static synchronized GroupChatRequests getGroupChatRequests() {
        if (api == null) {
            api = ApiClient.create(GroupChatRequests.class);
        }
        return api;
    }
}
