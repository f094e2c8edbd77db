/*
 * Assorted checks on the device and the app: whether a package is installed, whether an activity
 * is still usable, dp conversion, today's date, the current thread, the app version and the
 * network. Every network check goes through activeNetwork. isWIFIConnected compares the string
 * that getAPNType returns.
 */
package com.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

public class Util {

    public static boolean isWeChatAppInstalled(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that is
            // the false case.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isActivityUseable(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before truncating rounds positive values: 1.5 dp at density 3 is 4.5, which
        // gives 5.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isToday(long time) {
        return android.text.format.DateUtils.isToday(time);
    }

    public static boolean isMainThread() {
        return android.os.Looper.myLooper() == android.os.Looper.getMainLooper();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any failure of the package lookup gives an empty name.
            return "";
        }
    }

    private static android.net.NetworkInfo activeNetwork(Context context) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * "WIFI", "MOBILE", or "NONE" without a network.
     */
    public static String getAPNType(Context context) {
        android.net.NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Any connected network that is not Wi-Fi, such as Ethernet, is reported as "MOBILE".
        return info.getType() == android.net.ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    public static boolean isNetworkAvailable() {
        // Uses the runtime context from RuntimeData instead of a context that is passed in.
        android.net.NetworkInfo info = activeNetwork(com.app.model.RuntimeData.getInstance().getContext());
        return info != null && info.isConnected();
    }

    public static boolean isWIFIConnected(Context context) {
        return "WIFI".equals(getAPNType(context));
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
