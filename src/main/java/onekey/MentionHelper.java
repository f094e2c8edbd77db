package onekey;

import android.view.View;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * What the carrier's one-key login page reports: clicks (custom views by tag, the page's own by
 * its event code), the token or its failure, and the page's life.
 */
public abstract class MentionHelper {

    public abstract void onAuthEvent(String code, Object extData, PhoneNumberAuthHelper authHelper);

    public abstract void onSuccess(String token);

    public abstract void onFailure(String reason);

    /**
     * The page was closed and the app's own page shows again.
     */
    public abstract void onRestore();

    public abstract void onViewCreated(View page);

    public abstract void onFinish();
}
