package ServiceRegistry;

import app.api.FamilyApi;

import com.app.model.net.ApiClient;

/**
 * Holds the app's FamilyApi, the HTTP client made on first use.
 */
public class FamilyHolder {
    private static FamilyApi api;

    public static synchronized FamilyApi getFamilyApi() {
        if (api == null) {
            api = ApiClient.create(FamilyApi.class);
        }
        return api;
    }
}
