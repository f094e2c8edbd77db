package ServiceRegistry;

import app.api.ServerApi;

import com.app.model.net.ApiClient;

/**
 * Holds the app's ServerApi, the HTTP client made on first use.
 */
public class RoomHolder {
    private static ServerApi api;

    public static synchronized ServerApi getServerApi() {
        if (api == null) {
            api = ApiClient.create(ServerApi.class);
        }
        return api;
    }
}
