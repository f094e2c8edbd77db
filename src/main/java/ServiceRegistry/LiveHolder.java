package ServiceRegistry;

import app.api.LiveApi;

import com.app.model.net.ApiClient;

/**
 * Holds the app's LiveApi, the HTTP client made on first use.
 */
public class LiveHolder {
    private static LiveApi api;

    public static synchronized LiveApi getLiveApi() {
        if (api == null) {
            api = ApiClient.create(LiveApi.class);
        }
        return api;
    }
}
