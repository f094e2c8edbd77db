/*
 * Diagnostics screen: it shows network type, Wi-Fi, proxy, WebSocket and HTTP statistics, then on
 * demand pings the current server URL and a fixed external host and posts everything as a report.
 * refresh() fills the two info views. The test button starts both Ping objects, and their
 * callbacks pass results to resultHandler, which updates the views on the main thread. When the
 * current-URL ping sends its final -1 message, uploadReport() joins all view text with pingLog and
 * posts it. onDestroy stops any ping still running.
 */
package com.bravatro.assemble.activity;

import android.content.Context;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.activity.BaseActivity;
import com.app.websocket.WebSocketManager;
import com.app.model.BaseRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.net.HTTPCaller;
import com.app.model.net.HttpLogStatistics;
import com.app.model.net.NameValuePair;
import com.app.model.net.Ping;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.util.MLog;
import com.app.util.Util;
import com.app.util.WLog;
import com.bravatro.assemble.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络诊断
 */
public class NetworkReportActivity extends BaseActivity {

    private TextView baseInfoView;
    private TextView httpInfoView;
    private TextView pingInfoView;
    private TextView pingResultView;
    private TextView pingResultBaiduView;

    private Button refreshButton;
    private Button testButton;

    /**
     * Looked up only in non-debug builds, so it stays null in debug mode and every use checks for
     * null first.
     */
    private ProgressBar pingProgress;//ping进度条
    private ProgressBar pingWaitProgress;//ping等待进度条
    private Ping currentUrlPing;
    private Ping baiduPing;
    /**
     * Collects the intermediate output of baiduPing; it is cleared at the start of each test and
     * read by uploadReport.
     */
    private StringBuilder pingLog;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // The layout is set before the base step and before any findViewById, which needs the
        // inflated views.
        setContentView(R.layout.activity_network_report);
        super.onCreateContent(savedInstanceState);

        baseInfoView = (TextView) findViewById(R.id.txt_base_info);
        httpInfoView = (TextView) findViewById(R.id.txt_http_info);
        pingInfoView = (TextView) findViewById(R.id.txt_ping_info);
        // Debug builds show the raw ping output from the start; other builds show only the
        // progress bar, and tapping it reveals the output.
        if (MLog.debug) {
            //DEBUG模式显示pin详情信息
            pingInfoView.setVisibility(View.VISIBLE);
        } else {
            //RELEASE模式显示pin进度
            pingProgress = (ProgressBar) findViewById(R.id.pb_ping_progress);
            pingProgress.setProgress(0);
        }
        pingResultView = (TextView) findViewById(R.id.txt_ping_result);
        pingResultBaiduView = (TextView) findViewById(R.id.txt_ping_result_baidu);

        refreshButton = (Button) findViewById(R.id.btn_refresh);
        testButton = (Button) findViewById(R.id.btn_test);
        pingWaitProgress = (ProgressBar) findViewById(R.id.pb_ping_wait);
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);

        setTitle("网络状态");
        setLeftPic(R.mipmap.icon_title_back, clickListener);

        // Makes the output view scrollable, which the scrollTo calls in resultHandler rely on.
        pingInfoView.setMovementMethod(ScrollingMovementMethod.getInstance());

        refresh();
    }

    @Override
    protected void addViewAction() {
        refreshButton.setOnClickListener(clickListener);
        testButton.setOnClickListener(clickListener);
        // Null in debug builds, see onCreateContent.
        if (pingProgress != null) {
            pingProgress.setOnClickListener(clickListener);
        }
    }

    private void refresh() {
        updateBaseInfo();
        updateHttpInfo();
    }

    private void updateBaseInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("网络类型: ").append(Util.getAPNType(this)).append("    ")
                .append("状态: ").append(Util.isNetworkAvailable() ? "可用" : "不可用")
                .append("\r\n");

        // Set only when an SSID was read; it decides whether the proxy entry ends the line or is
        // followed by spaces on the same line.
        boolean isWifiConnected = false;
        //wifi 信息
        if (Util.isWIFIConnected(this)) {
            WifiManager wifiManager = (WifiManager) getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();

            String wifiName = null;

            if (info != null) {
                wifiName = info.getSSID();
            }

            // getConnectionInfo may return null, and an empty SSID adds nothing to the text.
            if (!TextUtils.isEmpty(wifiName)) {
                isWifiConnected = true;
                sb.append("当前WIFI: ").append(wifiName).append("    ");
            }
        }

        //代理信息
        String host = Proxy.getDefaultHost();
        int port = Proxy.getDefaultPort();

        // Proxy.getDefaultHost returns null and getDefaultPort returns -1 when no proxy is set, so
        // the entry is skipped then.
        if (host != null && port > -1) {
            sb.append("代理: ").append(host).append(":").append(port);
            if (isWifiConnected) {
                sb.append("\r\n");
            } else {
                sb.append("    ");
            }
        }

        // Last segment: WebSocket state, user id, HTTP details (also logged) and the MLog report
        // log, separated by spaces.
        sb.append("WS状态: ").append(WebSocketManager.getInstance().isConnected() ? "已连接" : "未连接")
                .append("  uid: ").append(BaseRuntimeData.getInstance().getUserId());

        String httpLog = HttpLogStatistics.instance().getDetails();
        WLog.e("http", httpLog);
        sb.append(" ").append("http:").append(httpLog)
                .append(" ").append(MLog.getReportLog());

        baseInfoView.setText(sb.toString());
    }

    private void updateHttpInfo() {
        HttpLogStatistics.StatisticsReport report = HttpLogStatistics.instance().getReport();
        httpInfoView.setText(report.getReport());
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves the progress bar, the back view and both buttons, branching on
            // the view id.
            if (v.getId() == R.id.pb_ping_progress) {//ping进度条点击
                pingProgress.setVisibility(View.GONE);
                pingInfoView.setVisibility(View.VISIBLE);
            } else if (v.getId() == R.id.view_top_left) {
                finish();
            } else if (v.getId() == R.id.btn_test) {
                // The button stays disabled until the current-URL ping reports its end (-1), so
                // runs cannot overlap.
                v.setEnabled(false);

                // The Ping objects and the log buffer are created on the first run and reused on
                // later runs.
                if (currentUrlPing == null) {
                    currentUrlPing = new Ping();
                }

                if (baiduPing == null) {
                    baiduPing = new Ping();
                }

                if (pingLog == null) {
                    pingLog = new StringBuilder();
                }

                pingLog.setLength(0);

                pingWaitProgress.setVisibility(View.VISIBLE);
                pingResultView.setVisibility(View.GONE);
                pingResultBaiduView.setVisibility(View.GONE);
                pingInfoView.setText("");

                if (pingProgress != null) {
                    pingProgress.setVisibility(View.VISIBLE);
                    // The max of 50 matches the count passed to each ping; intermediate messages
                    // set the progress to their errCode.
                    pingProgress.setMax(50);
                }

                //ping百度
                baiduPing.ping("http://www.baidu.com", 50, new RequestDataCallback() {
                    @Override
                    public void dataCallback(int errCode, Object result) {
                        String errMsg = (String) result;
                        if (errCode == -1) {//ping结束
                            Message msg = resultHandler.obtainMessage();
                            msg.what = -2;
                            msg.obj = errMsg;
                            resultHandler.sendMessage(msg);
                        } else {//正在ping
                            pingLog.append(errMsg);
                        }
                    }
                });

                //当前域名ping
                currentUrlPing.ping(RuntimeData.getInstance().urlManager.currentUrl, 50, new RequestDataCallback() {
                    @Override
                    public void dataCallback(int errCode, Object result) {
                        // Every result, intermediate or final, goes to the handler with its
                        // errCode as msg.what.
                        String errMsg = (String) result;
                        Message msg = resultHandler.obtainMessage();
                        msg.what = errCode;
                        msg.obj = errMsg;

                        resultHandler.sendMessage(msg);
                    }
                });

            } else if (v.getId() == R.id.btn_refresh) {
                refresh();
            }
        }
    };

    /**
     * Runs on the main thread: what -1 is the current-URL end, -2 the fixed host's end, and any
     * other value is a progress line.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //当前域名ping结果展示
            if (msg.what == -1) {//ping结束
                pingResultView.setText((String) msg.obj);
                pingResultView.setVisibility(View.VISIBLE);
                testButton.setEnabled(true);

                if (pingProgress != null) {
                    pingProgress.setVisibility(View.GONE);
                }
                pingWaitProgress.setVisibility(View.GONE);

                // The upload is triggered only by the current-URL end message.
                uploadReport();
            }

            //百度ping结果展示
            if (msg.what == -2) {
                pingResultBaiduView.setText((String) msg.obj);
                pingResultBaiduView.setVisibility(View.VISIBLE);
            } else if (msg.what != -1) {//正在ping
                //执行当前url ping
                pingInfoView.append("\r\n");
                pingInfoView.append((String) msg.obj);

                // Keeps the last line in view: getLineTop(lineCount) is the full text height, so
                // 900 px of text in a 300 px view scrolls to 600; text that fits scrolls to 0.
                if (pingInfoView.getVisibility() == View.VISIBLE) {
                    int scrollAmount = pingInfoView.getLayout().getLineTop(pingInfoView.getLineCount())
                            - pingInfoView.getHeight();
                    if (scrollAmount > 0) {
                        pingInfoView.scrollTo(0, scrollAmount);
                    } else {
                        pingInfoView.scrollTo(0, 0);
                    }
                }

                if (pingProgress != null) {
                    pingProgress.setProgress(msg.what);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both fields are null if the test button was never tapped.
        if (currentUrlPing != null) {
            currentUrlPing.stop();
        }

        if (baiduPing != null) {
            baiduPing.stop();
        }
    }

    //上传报告
    private void uploadReport() {
        // The report joins both info views, fresh HTTP details, the current-URL ping output and
        // the fixed-host log, separated by CRLF.
        StringBuilder sb = new StringBuilder();

        sb.append(baseInfoView.getText()).append("\r\n")
                .append(httpInfoView.getText()).append("\r\n")
                .append(HttpLogStatistics.instance().getDetails()).append("\r\n")
                .append(pingInfoView.getText()).append("\r\n")
                .append(pingLog.toString());

        MLog.i("ping", sb.toString());

        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("data", sb.toString()));
        params.add(new NameValuePair("type", "network"));

        // Sent as "data" with type "network"; the last argument is null and the response is not
        // read in this class.
        HTTPCaller.Instance().post(GeneralResultP.class, "/api/users/report", params, null);
    }
}
