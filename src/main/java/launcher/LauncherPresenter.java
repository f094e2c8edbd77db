/*
 * Drives the launcher's start. appStart fetches the client config, stores it when valid, and then,
 * only if a session is stored, asks the server for the current user before running the caller's
 * callback. A sign-in token goes through loginByToken, and the returned user is stored and handed
 * to the view, or the view resets its login state. The stored user in RuntimeData is the shared
 * state that both paths write and isLogin reads.
 */
package launcher;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import app.api.ActivityNavigator;
import app.api.ServiceLocator;
import app.api.ServiceProvider;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.ClientConfigP;
import com.app.model.protocol.bean.User;
import com.app.presenter.BasePresenter;
import com.app.util.Util;
import com.bravatro.assemble.activity.MainActivity;

import socket.SocketHelper;

import widget.BaseView;

/**
 * The launcher's start: loads the client config, then checks the stored session with the
 * server, which answers with the current user or refuses it. Also logs in with a sign-in
 * service's token (the carrier's one-key login or WeChat).
 */
public class LauncherPresenter extends BasePresenter {
    private final LauncherView view;

    public LauncherPresenter(LauncherView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * Hands out the app config service through its navigator interface.
     */
    public ActivityNavigator getCache() {
        return ServiceProvider.getAppConfigService();
    }

    public boolean isLogin() {
        return RuntimeData.getInstance().isLogin();
    }

    public void loginByToken(String token, String code, String type) {
        // The token, code and type are passed through as given, with an empty string for the
        // fourth argument.
        ServiceLocator.roomApi().loginWithThirdParty(token, code, type, "", new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                if (checkCallbackData(user, true)) {
                    handleLoginUser(user);
                } else {
                    // Any failed check, a null answer included, puts the view's login controls
                    // back so the user can try again.
                    view.resetLoginState();
                }
            }
        });
    }

    public void handleLoginUser(User user) {
        // A null user is ignored, so neither the stored user nor the view changes.
        if (user != null) {
            RuntimeData.getInstance().setUser(user);
            view.onLoginSuccess(user);
        }
    }

    public Activity getCurrentActivity() {
        return RuntimeData.getInstance().getCurrentActivity();
    }

    public void showTipDialog(String title, String content) {
        Activity activity = getCurrentActivity();
        // The dialog goes on whatever activity is current, and is skipped when that activity is
        // not usable.
        if (Util.isActivityUseable(activity)) {
            new AlertDialog.Builder(activity).setTitle(title).setMessage(content).setPositiveButton(android.R.string.ok, null).show();
        }
    }

    public Class<?> getMainPage() {
        return MainActivity.class;
    }

    public void appStart(Runnable done) {
        ServiceLocator.callApi().fetchClientConfig(new RequestDataCallback<ClientConfigP>() {
            @Override
            public void dataCallback(ClientConfigP obj) {
                // A config failure does not stop the start: the old config stays and the session
                // check still runs.
                if (checkCallbackData(obj, false)) {
                    RuntimeData.getInstance().getAppConfig().oneKeyLoginEnabled = obj.one_key_login;
                    RuntimeData.getInstance().clientConfig = obj;
                }
                // With no stored session the callback runs at once and no user request is made.
                if (!isLogin()) {
                    done.run();
                    return;
                }
                ServiceLocator.roomApi().fetchCurrentUser(new RequestDataCallback<User>() {
                    @Override
                    public void dataCallback(User user) {
                        // A valid user replaces the stored one and opens the socket connection.
                        if (checkCallbackData(user, false)) {
                            RuntimeData.getInstance().setUser(user);
                            SocketHelper.getInstance().connect();
                        } else if (user != null && user.getError() == BaseProtocol.ERROR_NO_LOGIN) {
                            RuntimeData.getInstance().setUser(null);
                        }
                        // Runs on every outcome of the user request, so the launcher always moves
                        // on once the server has answered.
                        done.run();
                    }
                });
            }
        });
    }
}
