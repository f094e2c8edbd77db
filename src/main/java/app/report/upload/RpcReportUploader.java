/*
 * Sends logs and data reports through remote service proxies that are built once per process.
 * collectLog calls the bug-track service directly and reads the success flag from its JSON reply.
 * upload blocks: it starts a ReportUploadTask thread, records it as the current upload thread, and
 * polls the shared lastResult until the task publishes or the wait runs out. uploadLock lets only
 * one upload run at a time, so only one task can write lastResult.
 */
package app.report.upload;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.aa;
import com.alipay.android.phone.mrpc.core.h;
import com.alipay.android.phone.mrpc.core.w;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

import util.LogUtils;

public class RpcReportUploader
implements ReportUploader {
    /**
     * Written by the upload thread through setLastResult and polled by upload; volatile so the
     * waiting thread sees the write.
     */
    public static volatile DataReportResult lastResult;
    /**
     * The thread of the upload in progress, or null when no caller is waiting.
     */
    private static volatile Thread uploadThread;
    private static final Object uploadLock = new Object();
    public w rpcClient = null;
    public BugTrackMessageService bugTrackService = null;
    public DataReportService dataReportService = null;
    public static RpcReportUploader instance;

    public static DataReportResult getLastResult() {
        return lastResult;
    }

    public static DataReportService getDataReportService(RpcReportUploader rpcReportUploader) {
        return rpcReportUploader.dataReportService;
    }

    /**
     * Stores the result only when called from the current upload thread, so a task that finishes
     * after its caller gave up cannot overwrite a later wait; the argument is returned either way.
     */
    public static DataReportResult setLastResult(DataReportResult dataReportResult) {
        if (Thread.currentThread() == uploadThread) {
            lastResult = dataReportResult;
        }
        return dataReportResult;
    }

    /**
     * Both service proxies come from one client and the same config, which is given the url.
     */
    public RpcReportUploader(Context context, String url) {
        aa config = new aa();
        config.a(url);
        this.rpcClient = new h(context);
        this.bugTrackService = this.rpcClient.a(BugTrackMessageService.class, config);
        this.dataReportService = this.rpcClient.a(DataReportService.class, config);
    }

    /**
     * The first call fixes the instance; later calls return it and ignore their context and url.
     */
    public static synchronized RpcReportUploader getInstance(Context context, String url) {
        if (RpcReportUploader.instance == null) {
            RpcReportUploader.instance = new RpcReportUploader(context, url);
        }
        return instance;
    }

    @Override
    public boolean collectLog(String log) throws JSONException {
        if (LogUtils.isEmpty(log)) {
            return false;
        }
        if (bugTrackService != null) {
            String response = null;
            try {
                response = bugTrackService.logCollect(LogUtils.encode(log));
            }
            catch (Throwable throwable) {
                // a failed call leaves the response empty
            }
            return !LogUtils.isEmpty(response) ? (Boolean)new JSONObject(response).get("success") : false;
        }
        return false;
    }

    @Override
    public DataReportResult upload(DataReportRequest dataReportRequest) throws InterruptedException {
        if (dataReportRequest == null) {
            return null;
        }
        if (dataReportService != null) {
            // Other callers block here until the running upload finishes.
            synchronized (uploadLock) {
            lastResult = null;
            Thread task = new Thread(new ReportUploadTask(this, dataReportRequest));
            uploadThread = task;
            task.start();
            // wait for the background upload, polling every 50 ms for up to 300 seconds
            int remainingMillis = 300000;
            try {
                // The loop allows 6001 sleeps of 50 ms before giving up and returning null, unless
                // the task published in the meantime.
                while (lastResult == null && remainingMillis >= 0) {
                    Thread.sleep(50);
                    remainingMillis -= 50;
                }
                return lastResult;
            } finally {
                // Clearing the thread makes any late result from this task be dropped.
                uploadThread = null;
            }
            }
        }
        // Without a report service no thread starts, and the stored result of an earlier upload,
        // possibly null, is returned.
        return lastResult;
    }
}
