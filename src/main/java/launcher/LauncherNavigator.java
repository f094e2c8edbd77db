package launcher;

import app.api.ServiceLocator;

import com.app.activity.BaseLauncherActivity;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;
import com.app.widget.CoreWidget;

/**
 * Where the launcher and its login widget go next.
 */
public class LauncherNavigator {

    /**
     * The launcher's widget is its login: starting it shows the login page.
     */
    public static void toLogin(BaseLauncherActivity activity) {
        if (activity.widget != null) {
            activity.widget.start(activity);
        }
    }

    public static void toMain(BaseLauncherActivity activity, User user) {
        RuntimeData.getInstance().setUser(user);
        activity.gotoMain();
        activity.finish();
    }

    public static void openScheme(BaseLauncherActivity activity, String scheme) {
        ServiceLocator.serviceRegistry().openUrl(scheme);
    }

    public static void showToast(CoreWidget widget, String text) {
        widget.showToast(text);
    }

    /**
     * Back to the launcher's start, which goes on to the main screen or the login.
     */
    public static void goHome(CoreWidget widget) {
        if (widget.mActivity instanceof LauncherView) {
            ((LauncherView) widget.mActivity).goHome();
        }
    }
}
