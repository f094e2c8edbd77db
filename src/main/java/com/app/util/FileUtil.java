/*
 * Gives the app's cache, files, image and video folders, empties folders and measures their size.
 * The image and video folders are created when first asked for. deleteFilesByDirectory and size
 * both walk the tree recursively, and getCurrentAppCacheSize formats the byte total that size
 * returns.
 */
package com.app.util;

import android.content.Context;

import com.app.controller.AppController;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache folders (under the app's cache directory) and their sizes.
 */
public class FileUtil {

    private static File dir(File parent, String name) {
        File f = new File(parent, name);
        f.mkdirs();
        return f;
    }

    private static Context context() {
        return AppController.getInstance().getContext();
    }

    public static String getCachePath() {
        return context().getCacheDir().getAbsolutePath();
    }

    public static String getPakageCachePath() {
        return context().getFilesDir().getAbsolutePath();
    }

    public static String getImageCachePath() {
        return dir(context().getCacheDir(), "image").getAbsolutePath();
    }

    public static String getVideoCachePath() {
        return dir(context().getCacheDir(), "video").getAbsolutePath();
    }

    /**
     * Deletes what the folder holds; the folder stays.
     */
    public static void deleteFilesByDirectory(String path) {
        File[] files = new File(path).listFiles();
        // listFiles gives null for a path that is not a readable folder, so a missing path deletes
        // nothing.
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // A subfolder is emptied first, because File.delete removes a folder only when it
                // is empty.
                deleteFilesByDirectory(f.getAbsolutePath());
            }
            f.delete();
        }
    }

    public static void clearCacheByPath(String path) {
        deleteFilesByDirectory(path);
    }

    private static long size(File f) {
        if (f.isFile()) {
            return f.length();
        }
        long n = 0;
        File[] files = f.listFiles();
        if (files != null) {
            for (File c : files) {
                n += size(c);
            }
        }
        return n;
    }

    /**
     * The size of what the folder holds, as "0", "12.0KB", "3.5MB".
     */
    public static String getCurrentAppCacheSize(String path) {
        long n = size(new File(path));
        if (n == 0) {
            return "0";
        }
        // Anything under 1 MiB is shown in kilobytes, so 12288 bytes gives 12.0KB, while 3670016
        // bytes gives 3.5MB.
        if (n < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", n / 1024.0);
        }
        return String.format(Locale.US, "%.1fMB", n / 1024.0 / 1024.0);
    }

    public static void deleteFile(String path) {
        File file = new File(path);
        // Only a plain file is deleted; a folder path is left as it is.
        if (file.isFile()) {
            file.delete();
        }
    }
}
