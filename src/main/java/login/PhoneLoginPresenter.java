/*
 * Logs in with a phone number in two server calls: sendVerifyCode asks for an SMS code, then login
 * sends the phone and code. A reply reaches the view only when checkCallbackData accepts it. A
 * logged-in user is stored both here and in RuntimeData before the view is told.
 */
package login;

import app.api.ServiceLocator;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.User;
import com.app.presenter.BasePresenter;
import com.bravatro.assemble.activity.MainActivity;

import widget.BaseView;

/**
 * Logs in with a phone number and the SMS code the server sent to it.
 */
public class PhoneLoginPresenter extends BasePresenter {
    private final PhoneLoginView view;
    private User user;

    public PhoneLoginPresenter(PhoneLoginView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * The purpose string and the number are passed to the server unchanged, and the view hears
     * only of an accepted reply.
     */
    public void sendVerifyCode(String phone) {
        ServiceLocator.roomApi().sendSmsCode(phone, "login", 6, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol obj) {
                if (checkCallbackData(obj, true)) {
                    view.onSendVerifyCodeSuccess();
                }
            }
        });
    }

    public void login(String phone, String code) {
        // The third argument is always sent empty.
        ServiceLocator.roomApi().loginWithPhone(phone, code, "", new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User obj) {
                if (checkCallbackData(obj, true)) {
                    processLoginUser(obj);
                }
            }
        });
    }

    /**
     * The logged-in user: the one this screen logged in, else the one the app holds.
     */
    public User getUser() {
        // Before processLoginUser has run, the field is null, so this falls back to the user the
        // base presenter holds.
        return user != null ? user : getCurrentUser();
    }

    public void processLoginUser(User loginUser) {
        // A null user is ignored, so neither the stored user nor the view changes.
        if (loginUser == null) {
            return;
        }
        user = loginUser;
        // Stored app-wide before the view is called, so code run from onLoginSuccess already sees
        // the new user.
        RuntimeData.getInstance().setUser(loginUser);
        view.onLoginSuccess(loginUser);
    }

    public Class<?> getLaunchTarget() {
        return MainActivity.class;
    }
}
