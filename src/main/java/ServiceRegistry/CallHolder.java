package ServiceRegistry;

import app.api.AppDataApi;

import com.app.model.net.ApiClient;

/**
 * Holds the app's AppDataApi, the HTTP client made on first use.
 */
public class CallHolder {
    private static AppDataApi api;

    public static synchronized AppDataApi getAppDataApi() {
        if (api == null) {
            api = ApiClient.create(AppDataApi.class);
        }
        return api;
    }
}
