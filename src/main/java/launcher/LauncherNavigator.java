package launcher;

import android.content.Context;
import android.content.Intent;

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

    public static void showToastBottom(CoreWidget widget, String text) {
        widget.showToast(text);
    }

    /**
     * Restarts the app from its launcher, closing this screen.
     */
    public static void gotoLauncher(CoreWidget widget) {
        Context context = widget.getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
        widget.finish();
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
