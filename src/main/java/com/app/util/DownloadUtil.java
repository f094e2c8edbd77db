package com.app.util;

import com.app.model.RuntimeData;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import download.AudioDownloadCallback;
import result.AudioLoadResult;

/**
 * Downloads a file into the app's cache (once per url) on a worker thread.
 */
public class DownloadUtil {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void load(String url, AudioDownloadCallback callback) {
        executor.execute(() -> {
            File file = new File(RuntimeData.getInstance().getContext().getCacheDir(), "download_" + Integer.toHexString(url.hashCode()));
            String path = file.getPath();
            if (!file.exists()) {
                try (InputStream in = new URL(url).openStream()) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (Exception e) {
                    path = null;
                }
            }
            callback.onDownloaded(path, new AudioLoadResult(new HashMap<>()));
        });
    }
}
