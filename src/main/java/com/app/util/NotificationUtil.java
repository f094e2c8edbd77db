/*
 * Reports whether the user allows the app's notifications, and false when the notification service
 * cannot be had.
 */
package com.app.util;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Whether the app's notifications are shown.
 */
public class NotificationUtil {

    public static boolean isNotifyEnabled(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager != null && manager.areNotificationsEnabled();
    }
}
