package com.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class Util {

    public static boolean isWeChatAppInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isActivityUseable(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isToday(long time) {
        return android.text.format.DateUtils.isToday(time);
    }
}
