/*
 * Hands out report clients for a context and url and returns null when the context is null;
 * getUploader yields the process-wide RpcReportUploader, whose url is fixed by its first creation.
 */
package app.report.upload;

import android.content.Context;

import reportclient.ReportClient;
import reportclient.ReportClientImpl;

public class ReportUploaderFactory {
    public static String emptyString() {
        return null;
    }

    public static ReportUploader getUploader(Context context, String url) {
        if (context == null) {
            return null;
        }
        return RpcReportUploader.getInstance(context, url);
    }

    public static ReportClient createUploader(Context context, String url) {
        if (context == null) {
            return null;
        }
        return ReportClientImpl.getInstance(context, url);
    }
}
