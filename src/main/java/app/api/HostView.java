/*
 * Declares what a hosting view offers: session restore and resume, clearing user data and
 * notifications, toasts, tips, dialogs, progress, keyboard and loading state, a stored token,
 * settings and login info, verification codes, third-party login binding, sharing, and loading
 * protocol URLs, payments, location, themes and updates. Checks such as isNetworkAvailable and
 * getToken return their answer directly; most loads hand it to a RequestDataCallback, while the
 * verification and binding methods use app.callback.ResultCallback instead.
 */
package app.api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.ClientThemesP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.PaymentsP;
import com.app.model.protocol.ProtocolUrlListP;
import com.app.model.protocol.UpdateP;
import com.app.model.protocol.bean.Location;
import com.app.model.protocol.bean.ThirdLogin;

public interface HostView {

    void restoreSession();

    void resumeApp();

    void clearUserData();

    void clearNotifications();

    void setUserOnline(String userId, boolean online);

    void openUrl(String url);

    /**
     * Reports its outcome as a GeneralResultP, the same result type
     * ActivityNavigator.logoutRequest uses.
     */
    void logout(RequestDataCallback<GeneralResultP> callback);

    void showTip(int level, String message);

    void dismissProgress();

    void dismissDialog();

    void showToast(String message);

    void showNotification(android.app.Notification notification);

    void hideKeyboard();

    void hideLoading();

    boolean isNetworkAvailable();

    boolean isSoundEnabled();

    boolean isValidPassword(String password);

    boolean isPhoneRegistered(String phone);

    void saveToken(String token);

    String getToken();

    void setLanguage(String languageTag);

    void saveSetting(String key, String value);

    void saveLoginInfo(boolean rememberMe, String token,
                       String userId, String nickname);

    /**
     * Like requestVerifyCode and bindThirdLogin, this takes app.callback.ResultCallback rather
     * than the RequestDataCallback the other asynchronous methods here use.
     */
    void requestSmsCode(String phone,
                        app.callback.ResultCallback callback);

    void requestVerifyCode(String phone,
                           app.callback.ResultCallback callback);

    void bindThirdLogin(ThirdLogin account, String phone, app.callback.ResultCallback callback);

    void shareContent(com.app.model.ShareB shareInfo);

    void loadProtocolUrls(RequestDataCallback<ProtocolUrlListP> callback);

    com.app.presenter.BasePresenter getPresenter();

    void loadPayments(String callType, RequestDataCallback<PaymentsP> callback);

    /**
     * The callback carries a plain Boolean rather than a protocol class.
     */
    void setNotifyEnabled(boolean enabled, RequestDataCallback<Boolean> callback);

    void loadLocation(RequestDataCallback<Location> callback);

    void loadThemes(RequestDataCallback<ClientThemesP> callback);

    void checkUpdate(boolean forceCheck, RequestDataCallback<UpdateP> callback);

    void submitReport(String reportType, String targetId,
                      String content, String imgUrl,
                      RequestDataCallback<GeneralResultP> callback);
}
