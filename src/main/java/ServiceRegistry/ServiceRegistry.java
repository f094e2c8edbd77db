package ServiceRegistry;

import android.content.Context;

import com.app.model.protocol.bean.User;

/**
 * The app's router as its callers reach it through ServiceLocator.serviceRegistry() and
 * BasePresenter.getRouter().
 */
public interface ServiceRegistry {

    void onAccountRelieved(User user);

    void startMainActivity(Context context, int flags);

    void openSwitchLogin();

    void openPhoneLogin();

    void openCompleteProfile();

    void openUrl(String url);
}
