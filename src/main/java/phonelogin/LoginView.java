/*
 * The login screen as its presenter sees it: told of the logged-in user.
 */
package phonelogin;

import com.app.model.protocol.bean.User;

import widget.BaseView;

public interface LoginView extends BaseView {

    void onLoginSuccess(User user);
}
