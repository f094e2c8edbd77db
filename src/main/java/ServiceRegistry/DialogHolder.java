package ServiceRegistry;

import app.api.DialogApi;

import com.app.model.net.ApiClient;

/**
 * Holds the app's DialogApi, the HTTP client made on first use.
 */
public class DialogHolder {
    private static DialogApi api;

    public static synchronized DialogApi getDialogApi() {
        if (api == null) {
            api = ApiClient.create(DialogApi.class);
        }
        return api;
    }
}
