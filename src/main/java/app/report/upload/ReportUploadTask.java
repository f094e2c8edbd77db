/*
 * Runs one data report upload on the background thread started by RpcReportUploader.upload and
 * publishes the outcome through setLastResult, which the waiting caller polls. Any throwable
 * becomes a failed result whose resultCode carries the error text, so the poll also ends on
 * failure.
 */
package app.report.upload;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import util.LogUtils;

public class ReportUploadTask
implements Runnable {
    public final RpcReportUploader uploader;
    public final DataReportRequest request;

    public ReportUploadTask(RpcReportUploader rpcReportUploader, DataReportRequest dataReportRequest) {
        this.uploader = rpcReportUploader;
        this.request = dataReportRequest;
    }

    @Override
    public void run() {
        try {
            RpcReportUploader.setLastResult(RpcReportUploader.getDataReportService(this.uploader).reportData(this.request));
        }
        catch (Throwable throwable) {
            DataReportResult failed = RpcReportUploader.setLastResult(new DataReportResult());
            failed.success = false;
            failed.resultCode = "static data rpc upload error, " + LogUtils.toLogString(throwable);
            LogUtils.toLogString(throwable);
        }
    }
}
