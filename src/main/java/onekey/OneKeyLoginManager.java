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
public class OneKeyLoginManager {
    private static final OneKeyLoginManager instance = new OneKeyLoginManager();
    private Context context;
    private PhoneNumberAuthHelper authHelper;
    private boolean customUiEnabled;

    public static OneKeyLoginManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Closes a page left from an earlier login, so one page shows at a time.
     */
    public void prepare() {
        quit();
    }

    public void setCustomUiEnabled(boolean enabled) {
        customUiEnabled = enabled;
    }

    public void startLogin(Context context, AuthUIConfig.Builder builder, List<CustomViewModel> customViews, MentionHelper helper) {
        init(context);
        prepare();
        authHelper = PhoneNumberAuthHelper.getInstance(this.context, new PhoneNumberAuthHelper.TokenResultListener() {
            @Override
            public void onTokenSuccess(String token) {
                helper.onSuccess(token);
            }

            @Override
            public void onTokenFailed(String reason) {
                helper.onFailure(reason);
            }
        });
        authHelper.setAuthUIConfig(builder.create());
        for (CustomViewModel c : customViews) {
            if (customUiEnabled) {
                authHelper.addCustomView(c.layoutId, c.viewTags);
            }
        }
        PhoneNumberAuthHelper h = authHelper;
        authHelper.setUIClickListener(new PhoneNumberAuthHelper.UIClickListener() {
            @Override
            public void onClick(String code, Object extData) {
                helper.onAuthEvent(code, extData, h);
            }

            @Override
            public void onPageShown(android.view.View page) {
                helper.onViewCreated(page);
            }

            @Override
            public void onPageClosed() {
                helper.onRestore();
            }
        });
        // The page opens over the screen on top, as the SDK's own login activity would.
        Activity top = RuntimeData.getInstance().getCurrentActivity();
        authHelper.getLoginToken(top != null ? top : this.context, 5000);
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
