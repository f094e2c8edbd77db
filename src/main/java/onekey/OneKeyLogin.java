package onekey;

import android.app.Activity;
import android.content.Context;

import com.app.model.RuntimeData;

import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import java.util.List;

/**
 * The carrier's one-key login: shows its login page with the app's config and custom views and
 * hands the token (or the failure) to the MentionHelper.
 */
public class OneKeyLogin {
    private static final OneKeyLogin instance = new OneKeyLogin();
    private PhoneNumberAuthHelper authHelper;

    public static OneKeyLogin getInstance() {
        return instance;
    }

    public void login(Context context, AuthUIConfig.Builder builder, List<CustomViewConfig> customViews, MentionHelper helper) {
        quit();
        authHelper = PhoneNumberAuthHelper.getInstance(context, new PhoneNumberAuthHelper.TokenResultListener() {
            @Override
            public void onTokenSuccess(String token) {
                helper.onSuccess(token);
            }

            @Override
            public void onTokenFailed(String reason) {
                helper.onTokenFailed(reason);
            }
        });
        authHelper.setAuthUIConfig(builder.create());
        for (CustomViewConfig c : customViews) {
            authHelper.addCustomView(c.layoutId, c.viewTags);
        }
        PhoneNumberAuthHelper h = authHelper;
        authHelper.setUIClickListener(new PhoneNumberAuthHelper.UIClickListener() {
            @Override
            public void onClick(String code, Object extData) {
                helper.onCustomViewClick(code, extData, h);
            }

            @Override
            public void onPageShown(android.view.View page) {
                helper.onViewCreated(page);
            }

            @Override
            public void onPageClosed() {
                helper.onDismiss();
            }
        });
        // The page opens over the screen on top, as the SDK's own login activity would.
        Activity top = RuntimeData.getInstance().getCurrentActivity();
        authHelper.getLoginToken(top != null ? top : context, 5000);
    }

    public void quit() {
        if (authHelper != null) {
            authHelper.quitLoginPage();
        }
    }

    public void release() {
        quit();
        authHelper = null;
    }
}
