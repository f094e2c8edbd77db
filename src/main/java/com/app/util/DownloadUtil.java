/*
 * Fetches a URL into a cache file on a new thread and reports the result to the callback from that
 * thread. On success the callback gets the file's path; on failure it gets an empty path and an
 * error reason. The file name comes from the URL's hash, so a later call for the same URL finds
 * the file and reports it without fetching.
 */
package com.app.util;

import com.app.model.RuntimeData;

import download.AudioDownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import result.AudioLoadResult;

/**
 * Downloads a file into the app's cache (once per url) on a background thread.
 */
public class DownloadUtil {

    public static void load(final String url, final AudioDownloadCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(RuntimeData.getInstance().getContext().getCacheDir(), "download_" + Integer.toHexString(url.hashCode()));
                Map<String, Object> result = new HashMap<>();
                if (!file.exists()) {
                    // Bytes go to a part file named with the thread id, so two downloads of one
                    // URL at once write separate files, and only a completed copy is renamed to
                    // the cache name.
                    File part = new File(file.getPath() + "." + Thread.currentThread().getId() + ".part");
                    try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] b = new byte[8192];
                        for (int n; (n = in.read(b)) > 0; ) {
                            out.write(b, 0, n);
                        }
                    } catch (Exception e) {
                        MLog.e("DownloadUtil", url + " failed: " + e);
                        part.delete();
                        result.put("error_reason", e.toString());
                        callback.onDownloaded("", new AudioLoadResult(result));
                        return;
                    }
                    part.renameTo(file);
                }
                callback.onDownloaded(file.getPath(), new AudioLoadResult(result));
            }
        }).start();
    }
}
