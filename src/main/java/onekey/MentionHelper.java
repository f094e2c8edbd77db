package onekey;

import android.view.View;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * What the carrier's one-key login page reports: clicks (custom views by tag, the page's own by
 * its event code), the token or its failure, and the page's life.
 */
public abstract class MentionHelper {

    public abstract void onCustomViewClick(String viewTag, Object extData, PhoneNumberAuthHelper authHelper);

    public abstract void onSuccess(String token);

    public abstract void onDismiss();

    public abstract void onViewCreated(View source);

    public abstract void onFinish();

    public abstract void onTokenFailed(String token);
}
