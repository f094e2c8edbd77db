/*
 * One shared factory whose createBuilder returns a new, empty AuthUIConfig builder on each call,
 * for the login page's settings.
 */
package onekey;

import android.content.Context;

import com.mobile.auth.gatewayauth.AuthUIConfig;

public class AuthUIConfigFactory {
    private static final AuthUIConfigFactory instance = new AuthUIConfigFactory();

    public static AuthUIConfigFactory getInstance() {
        return instance;
    }

    public AuthUIConfig.Builder createBuilder(Context context) {
        return new AuthUIConfig.Builder();
    }
}
