/*
 * Backs the first login screen. handleLogin stores a non-null user as the current one and reports
 * it to the view, while a null user is passed over without telling the view. The other methods
 * give the screen the service registry, the cached user and MainActivity as the home target.
 */
package phonelogin;

import app.api.ServiceLocator;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;
import com.app.presenter.BasePresenter;
import com.bravatro.assemble.activity.MainActivity;

import widget.BaseView;

/**
 * The first login step: the number typed goes on to the SMS login; WeChat logs in directly.
 */
public class LoginPresenter extends BasePresenter {
    private final LoginView view;

    public LoginPresenter(LoginView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public ServiceRegistry.ServiceRegistry getNavigator() {
        return ServiceLocator.serviceRegistry();
    }

    public User getUser() {
        return getCurrentUser();
    }

    public void handleLogin(User user) {
        // With a null user, neither RuntimeData nor the view changes.
        if (user != null) {
            RuntimeData.getInstance().setUser(user);
            view.onLoginSuccess(user);
        }
    }

    public Class<?> getHomeTarget() {
        return MainActivity.class;
    }
}
