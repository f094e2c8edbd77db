package permissions;

import android.content.Context;
import android.provider.Settings;

/**
 * Whether the app may show over other apps (the permission the chat list's notice asks for).
 */
public class PermissionHelper {

    public static boolean isPermissionGranted(Context context) {
        return context != null && Settings.canDrawOverlays(context);
    }
}
