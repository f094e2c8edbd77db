/*
 * Callbacks PhoneLoginPresenter makes after a code is sent or a login succeeds.
 */
package login;

import com.app.model.protocol.bean.User;

import widget.BaseView;

public interface PhoneLoginView extends BaseView {

    void onSendVerifyCodeSuccess();

    void onResendVerifyCode();

    void onLoginSuccess(User user);
}
