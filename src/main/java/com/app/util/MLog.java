package com.app.util;

import android.util.Log;

public class MLog {
    public static boolean debug = true;
    public static final String TAG = "app";

    public static void i(String tag, String msg) {
        if (debug) Log.i(tag, msg);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (debug) Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * A line for the run report: what the user did, kept in the log whatever the debug flag.
     */
    public static void r(String msg) {
        Log.i("report", msg);
        synchronized (REPORT) {
            REPORT.add(msg);
            if (REPORT.size() > 200) {
                REPORT.remove(0);
            }
        }
    }

    public static void r(String tag, String msg) {
        r(tag + ": " + msg);
    }

    private static final java.util.List<String> REPORT = new java.util.ArrayList<>();

    /**
     * The last lines of the run report, oldest first.
     */
    public static String getReportLog() {
        synchronized (REPORT) {
            return String.join("\n", REPORT);
        }
    }

    public static void d(String msg) {
        d("app", msg);
    }

    public static void w(String tag, String msg) {
        if (debug) Log.w(tag, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }
}
