package com.app.util;

import com.app.model.RuntimeData;

/**
 * Where the app keeps its files.
 */
public class FileUtil {

    /**
     * The app's cache folder (recordings, downloads).
     */
    public static String getCachePath() {
        return RuntimeData.getInstance().getContext().getCacheDir().getPath();
    }
}
