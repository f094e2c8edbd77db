package com.app.util;

import android.content.Context;

import java.util.Locale;

/**
 * The language the user chose for the app (0: the system's, the only choice offered here).
 */
public class LocalManageUtil {

    public static void saveSelectLanguage(Context context, int select) {
        SPManager.getInstance().putString("select_language", String.valueOf(select));
    }

    /**
     * The language the server is told ("lang"): the system's.
     */
    public static String getLocalSaveLanguage(Context context) {
        return Locale.getDefault().getLanguage();
    }
}
