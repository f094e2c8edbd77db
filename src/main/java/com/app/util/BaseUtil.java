package com.app.util;

import android.net.Uri;
import android.util.Size;

import c.y.t.assemble.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseUtil {
    private static final Pattern SIZE = Pattern.compile("(\\d+)[xX](\\d+)");

    /**
     * The avatar shown until a user's own loads: by sex (1 man, 0 woman, -1 not chosen).
     */
    public static int getDefaultAvatar(int sex) {
        return sex == 1 ? R.mipmap.icon_default_avatar_man : sex == 0 ? R.mipmap.icon_default_avatar_woman : R.mipmap.icon_default_avatar;
    }

    /**
     * The size in dp that an image url carries, in its query ("...?w=40&h=20") or in its file
     * name ("..._40x20.png"); null without one.
     */
    public static Size getImageSizeByUrl(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        try {
            if (uri.getQueryParameter("w") != null) {
                return new Size(Integer.parseInt(uri.getQueryParameter("w")), Integer.parseInt(uri.getQueryParameter("h")));
            }
        } catch (RuntimeException e) {
            return null;
        }
        Matcher m = SIZE.matcher(uri.getLastPathSegment() == null ? "" : uri.getLastPathSegment());
        return m.find() ? new Size(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))) : null;
    }

    /**
     * When a chat was last active: the time today, "昨天" yesterday, else the date.
     */
    public static String getRecentChatTime(long time, android.content.Context context) {
        if (time <= 0) {
            return "";
        }
        java.util.Calendar then = java.util.Calendar.getInstance();
        then.setTimeInMillis(time);
        java.util.Calendar now = java.util.Calendar.getInstance();
        if (now.get(java.util.Calendar.YEAR) == then.get(java.util.Calendar.YEAR)) {
            int days = now.get(java.util.Calendar.DAY_OF_YEAR) - then.get(java.util.Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return String.format(java.util.Locale.CHINA, "%02d:%02d", then.get(java.util.Calendar.HOUR_OF_DAY), then.get(java.util.Calendar.MINUTE));
            } else if (days == 1) {
                return "昨天";
            }
            return (then.get(java.util.Calendar.MONTH) + 1) + "-" + then.get(java.util.Calendar.DAY_OF_MONTH);
        }
        return then.get(java.util.Calendar.YEAR) + "-" + (then.get(java.util.Calendar.MONTH) + 1) + "-" + then.get(java.util.Calendar.DAY_OF_MONTH);
    }

    /**
     * Whether the system leaves the app out of battery optimization (it may run in the background).
     */
    public static boolean isOpenBatteryOptimization(android.content.Context context) {
        android.os.PowerManager pm = (android.os.PowerManager) context.getSystemService(android.content.Context.POWER_SERVICE);
        return pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    public static void openNotificationSetting(android.app.Activity activity) {
        activity.startActivity(new android.content.Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, activity.getPackageName()));
    }

    /**
     * Whether one of the app's screens is in front.
     */
    public static boolean isRunningForeground(android.content.Context context) {
        return !com.app.model.RuntimeData.getInstance().isBack();
    }

    /**
     * Keeps whether the app counts as the one in front (a room's page asks it).
     */
    public static void setTopApp(android.content.Context context, boolean top) {
        SPManager.getInstance().putBoolean("top_app", top);
    }
}
