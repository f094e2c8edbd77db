/*
 * Every default here but showToastBottom does nothing, so an implementer overrides only the calls
 * it needs and the rest are silently ignored.
 */
package launcher;

import com.app.model.protocol.bean.User;

import widget.BaseView;

/**
 * The launcher and its login widget as their presenters see them; each side implements the
 * calls that reach it.
 */
public interface LauncherView extends BaseView {

    /**
     * The bottom placement is not kept: the text goes to BaseView's showToast unchanged, so a view
     * wanting a bottom toast must override this.
     */
    default void showToastBottom(String text) {
        showToast(text);
    }

    default void goHome() {
    }

    default void finish() {
    }

    default void startWeChatAuth() {
    }

    default void startOneKeyLogin() {
    }

    default void onWeChatLogin() {
    }

    default void onPhoneLogin(String phone) {
    }

    default void loginByType(int type) {
    }

    default void onSwitchLogin() {
    }

    default void resetLoginState() {
    }

    default void onLoginSuccess(User user) {
    }

    default void adjustAuthPageLayout() {
    }

    default void gotoLauncher() {
    }

    default void toPhoneLogin(String phone) {
    }

    default void toLogin() {
    }

    default void toMainWithUser(User user) {
    }

    default void openScheme(String scheme) {
    }
}
