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
    }

    public static void d(String msg) {
        d("app", msg);
    }
}
