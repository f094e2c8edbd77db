/*
 * Each ping call takes a run number from stops. stop() or a newer ping raises stops, so an older
 * loop ends at its next check and still posts the summary of the tries it made. stopped is reset
 * by every new ping.
 */
package com.app.model.net;

import android.os.Handler;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * Reaches a server count times over HTTP, one after another off the main thread, and tells each
 * try (what: its number) and then the summary (what: -1) on the main thread.
 */
public class Ping {
    private volatile boolean stopped;
    private volatile int stops;

    public void ping(String url, int count, RequestDataCallback<String> callback) {
        stopped = false;
        // The number this run must still match to keep looping.
        int run = ++stops;
        Handler main = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(() -> {
            int ok = 0, done = 0;
            long total = 0, max = 0;
            for (int i = 1; i <= count && !stopped && run == stops; i++) {
                done = i;
                long start = System.currentTimeMillis();
                String line;
                HttpURLConnection c = null;
                try {
                    c = (HttpURLConnection) new URL(url).openConnection();
                    c.setConnectTimeout(3000);
                    c.setReadTimeout(3000);
                    // Any status counts as success, 404 and 500 included; only an exception counts
                    // as a failure.
                    int code = c.getResponseCode();
                    c.disconnect();
                    long time = System.currentTimeMillis() - start;
                    ok++;
                    total += time;
                    max = Math.max(max, time);
                    line = String.format(Locale.US, "%d: %s %d %dms", i, url, code, time);
                } catch (Exception e) {
                    if (c != null) c.disconnect();
                    line = String.format(Locale.US, "%d: %s 失败 %s", i, url, e.getClass().getSimpleName());
                }
                int what = i;
                String text = line;
                main.post(() -> callback.dataCallback(what, text));
            }
            String summary = String.format(Locale.US, "%s: %d次, 成功%d次, 丢失%d%%, 平均%dms, 最长%dms", url, done, ok,
                    (done - ok) * 100 / Math.max(done, 1), ok == 0 ? 0 : total / ok, max);
            main.post(() -> callback.dataCallback(-1, summary));
        });
        // Daemon, so a running ping does not keep the process alive.
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() {
        stopped = true;
        stops++;
    }
}
