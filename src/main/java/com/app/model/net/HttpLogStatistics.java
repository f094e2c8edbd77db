/*
 * Process-wide request counters that HTTPCaller feeds once per request through add. Every method
 * locks the single instance. getReport copies the totals into an unchangeable StatisticsReport.
 */
package com.app.model.net;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Counts the app's requests to its server: how many, how many failed, how long they took, and
 * the last ones.
 */
public class HttpLogStatistics {
    private static final HttpLogStatistics INSTANCE = new HttpLogStatistics();
    private final List<String> last = new ArrayList<>();
    private int total, failed;
    private long totalMillis;

    public static HttpLogStatistics instance() {
        return INSTANCE;
    }

    synchronized void add(String url, boolean ok, long millis) {
        total++;
        if (!ok) {
            failed++;
        }
        totalMillis += millis;
        // The query is cut off, so "/api/x?sid=1" taking 120 ms logs as "OK /api/x 120ms", without
        // the sid.
        last.add(String.format(Locale.US, "%s %s %dms", ok ? "OK" : "FAIL", url.split("\\?")[0], millis));
        // Drops the oldest entry so only the ten newest remain.
        if (last.size() > 10) {
            last.remove(0);
        }
    }

    /**
     * The last requests, one a line.
     */
    public synchronized String getDetails() {
        return String.join("\n", last);
    }

    public synchronized StatisticsReport getReport() {
        // Integer average, and 0 when nothing was counted. Example: 3 requests totalling 1000 ms
        // give 333.
        return new StatisticsReport(total, failed, total == 0 ? 0 : totalMillis / total);
    }

    public static class StatisticsReport {
        private final int total, failed;
        private final long average;

        StatisticsReport(int total, int failed, long average) {
            this.total = total;
            this.failed = failed;
            this.average = average;
        }

        public String getReport() {
            return String.format(Locale.US, "请求: %d  失败: %d  平均耗时: %dms", total, failed, average);
        }
    }
}
