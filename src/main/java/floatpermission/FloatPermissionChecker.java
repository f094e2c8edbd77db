package floatpermission;

import android.content.Context;
import android.provider.Settings;

/**
 * Whether the app may draw over other apps (the floating window).
 */
public class FloatPermissionChecker {

    public static boolean hasPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }
}
