package launcher;

/**
 * The login widget's presenter: the launcher's logins under the names the widget calls.
 */
public class LoginPresenter extends LauncherPresenter {

    public LoginPresenter(LauncherView view) {
        super(view);
    }

    public void login(String token, String code, String type) {
        loginByToken(token, code, type);
    }

    public void saveUser(com.app.model.protocol.bean.User user) {
        handleLoginUser(user);
    }
}
