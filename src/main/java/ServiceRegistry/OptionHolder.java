package ServiceRegistry;

import app.api.RedPacketRequests;

import com.app.model.net.ApiClient;

/**
 * Holds the app's RedPacketRequests, the HTTP client made on first use.
 */
public class OptionHolder {
    private static RedPacketRequests api;

    public static synchronized RedPacketRequests getRedPacketRequests() {
        if (api == null) {
            api = ApiClient.create(RedPacketRequests.class);
        }
        return api;
    }
}
