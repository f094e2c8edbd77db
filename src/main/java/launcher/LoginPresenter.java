package launcher;

import app.api.ServiceLocator;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.User;
import com.app.presenter.BasePresenter;

import widget.BaseView;

/**
 * Logs in with a sign-in service's token (the carrier's one-key login or WeChat) and keeps the
 * user and session the server answers with.
 */
public class LoginPresenter extends BasePresenter {
    private final LauncherView view;

    public LoginPresenter(LauncherView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void login(String token, String code, String type) {
        ServiceLocator.roomApi().loginWithThirdParty(token, code, type, "", new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                if (checkCallbackData(user, true)) {
                    saveUser(user);
                } else {
                    view.resetLoginState();
                }
            }
        });
    }

    public void saveUser(User user) {
        if (user != null) {
            RuntimeData.getInstance().setUser(user);
            view.onLoginSuccess(user);
        }
    }
}
