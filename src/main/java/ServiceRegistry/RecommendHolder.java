package ServiceRegistry;

import app.api.UserListRequests;

import com.app.model.net.ApiClient;

/**
 * Holds the app's UserListRequests, the HTTP client made on first use.
 */
public class RecommendHolder {
    private static UserListRequests api;

    public static synchronized UserListRequests getUserListRequests() {
        if (api == null) {
            api = ApiClient.create(UserListRequests.class);
        }
        return api;
    }
}
