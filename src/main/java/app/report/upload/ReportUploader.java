/*
 * Contract for sending a log string and a blocking data report request; RpcReportUploader
 * implements it.
 */
package app.report.upload;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;

public interface ReportUploader {
    public boolean collectLog(String log) throws JSONException;

    public DataReportResult upload(DataReportRequest request) throws InterruptedException;
}
