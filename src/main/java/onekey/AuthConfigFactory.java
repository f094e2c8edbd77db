package onekey;

import android.content.Context;

import com.mobile.auth.gatewayauth.AuthUIConfig;

public class AuthConfigFactory {
    private static final AuthConfigFactory instance = new AuthConfigFactory();

    public static AuthConfigFactory getInstance() {
        return instance;
    }

    public AuthUIConfig.Builder createBuilder(Context context) {
        return new AuthUIConfig.Builder();
    }
}
