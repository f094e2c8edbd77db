// The FloatWindow library's permission request, under the name the app calls (no published
// version has it): granted already, the listener hears success; else the system's screen for the
// permission opens and the listener hears it is not granted yet.
package com.yhao.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import floatpermission.FloatPermissionListener;

public class FloatActivity {

    public static void my0(Context context, FloatPermissionListener listener) {
        if (Settings.canDrawOverlays(context)) {
            listener.onSuccess();
            return;
        }
        context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        listener.onFailure();
    }
}
