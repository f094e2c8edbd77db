package ServiceRegistry;

import app.api.GiftApi;

import com.app.model.net.ApiClient;

/**
 * Holds the app's GiftApi, the HTTP client made on first use.
 */
public class SocialHolder {
    private static GiftApi api;

    public static synchronized GiftApi getGiftApi() {
        if (api == null) {
            api = ApiClient.create(GiftApi.class);
        }
        return api;
    }
}
