/*
 * Diagnoses the device's network for a report screen. refresh fills one view with connection type,
 * Wi-Fi name, proxy, socket state, user id and HTTP statistics, and another with the HTTP
 * statistics report. The test button starts two 50-count Ping runs, one against the host in the
 * app_settings preference ping_url and one against the current server URL. Their callbacks go
 * through messageHandler, which updates progress and results. When the server ping reports its
 * final result, sendReport posts all gathered text to /api/users/report.
 */
package c.y.t.assemble.activityb;

import socket.SocketHelper;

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

import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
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

import java.util.ArrayList;
import java.util.List;

public class CytNetworkReportActivity extends BaseActivity {

    public TextView baseInfoView;
    public TextView httpInfoView, pingInfoView;
    /**
     * Only looked up when MLog.debug is false, so it stays null in debug builds, and every use
     * checks for null.
     */
    public ProgressBar pingProgress;
    public TextView pingResultView, baiduResultView;
    public Button refreshButton, testButton;
    /**
     * Pings the current server URL; it is created on the first test click, reused afterwards and
     * stopped in onDestroy.
     */
    public Ping currentPing;
    /**
     * Pings the host from the ping_url preference; its final result goes to baiduResultView and
     * its intermediate output only into pingLog.
     */
    public Ping baiduPing;
    /**
     * Collects baiduPing's intermediate output; it is cleared at each test start and appended to
     * the report in sendReport.
     */
    public StringBuilder pingLog;
    public ProgressBar pingWaitBar;

    /**
     * Bound to the thread that creates the activity, so ping callbacks reach the views through it.
     * what -1 is the server ping's final result and -2 the preference host's final result. Any
     * other value is an intermediate line, and that what is also used as the progress count out of
     * the maximum of 50.
     */
    public Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            if(msg.what == -1){//最终结果显示
                pingResultView.setText((String)msg.obj);
                pingResultView.setVisibility(View.VISIBLE);
                testButton.setEnabled(true);
                if (pingProgress != null) {
                    pingProgress.setVisibility(View.GONE);
                }
                pingWaitBar.setVisibility(View.GONE);
                // The report is sent only when the server ping finishes, with whatever pingLog
                // holds at that moment, so the other ping's output may still be incomplete.
                sendReport();
            }

            else if(msg.what == -2){//最终结果显示
                baiduResultView.setText((String)msg.obj);
                baiduResultView.setVisibility(View.VISIBLE);
            }else{//中间状态显示
                pingInfoView.append("\r\n");
                pingInfoView.append((String) msg.obj);
                if(pingInfoView.getVisibility() == View.VISIBLE){
                    // This is the top of the line after the last one minus the visible height. For
                    // example, 800px of text in a 300px view gives 500, which scrolls the newest
                    // line to the bottom; shorter text scrolls back to 0.
                    int r = pingInfoView.getLayout().getLineTop(pingInfoView.getLineCount()) - pingInfoView.getHeight();
                    if(r > 0)
                        pingInfoView.scrollTo(0, r);
                    else
                        pingInfoView.scrollTo(0, 0);
                }
                if (pingProgress != null) {
                    pingProgress.setProgress(msg.what);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Either ping may still be running when the screen closes, so stop is called on each one
        // that was created.
        if(currentPing != null){
            currentPing.stop();
        }
        if(baiduPing != null){
            baiduPing.stop();
        }
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener is attached to the progress bar only when the bar exists (non-debug
            // builds); tapping it swaps the bar for the raw ping text.
            if (v.getId() == R.id.pb_ping_progress) {
                pingProgress.setVisibility(View.GONE);
                pingInfoView.setVisibility(View.VISIBLE);
            } else if (v.getId() == R.id.view_top_left) {
                CytNetworkReportActivity.this.finish();
            }else if (v.getId() == R.id.btn_test) {
                // Stays disabled until the handler receives the server ping's final result (what
                // -1), so runs cannot overlap.
                v.setEnabled(false);
                if(currentPing == null){
                    currentPing = new Ping();
                }
                if(baiduPing == null) {
                    baiduPing = new Ping();
                }
                if(pingLog == null){
                    pingLog = new StringBuilder();
                }

                // Clears the previous run's log, result views and ping text before both pings
                // start.
                pingLog.setLength(0);
                pingWaitBar.setVisibility(View.VISIBLE);
                pingResultView.setVisibility(View.GONE);
                baiduResultView.setVisibility(View.GONE);
                pingInfoView.setText("");
                if (pingProgress != null) {
                    pingProgress.setVisibility(View.VISIBLE);
                    pingProgress.setMax(50);
                }
                // The target is the ping_url preference, falling back to the current server URL
                // when it is unset; 50 is the count passed to Ping.
                baiduPing.ping(getSharedPreferences("app_settings", MODE_PRIVATE).getString("ping_url", RuntimeData.getInstance().urlManager.currentUrl), 50, new RequestDataCallback<String>() {
                    @Override
                    public void dataCallback(int what, String obj) {
                        if(what == -1){//ping 结果
                            Message msg = messageHandler.obtainMessage();
                            // Remapped to -2 so the handler can tell this final result apart from
                            // the server ping's -1.
                            msg.what = -2;
                            msg.obj = obj;
                            messageHandler.sendMessage(msg);
                        }else{
                            pingLog.append(obj);
                        }
                    }
                });

                currentPing.ping(RuntimeData.getInstance().urlManager.currentUrl, 50, new RequestDataCallback<String>() {
                    @Override
                    public void dataCallback(int what, String obj) {
                        // Forwarded unchanged: -1 ends the run, and any other what drives the
                        // progress bar and the ping text.
                        Message msg = messageHandler.obtainMessage();
                        msg.what = what;
                        msg.obj = obj;
                        messageHandler.sendMessage(msg);
                    }
                });

            }else if (v.getId() == R.id.btn_refresh) {
                refresh();
            }


        }
    };

    public final void refresh() {
        updateBaseInfo();
        updateHttpInfo();
    }

    public final void updateBaseInfo() {
        StringBuilder baseInfo = new StringBuilder();
        baseInfo.append("网络类型: ");
        baseInfo.append(Util.getAPNType(this));
        baseInfo.append("    状态: ");
        baseInfo.append(Util.isNetworkAvailable() ? "可用" : "不可用");
        baseInfo.append("\r\n");

        // Set only when an SSID was written, so a following proxy entry ends the line instead of
        // being spaced onto it.
        boolean needNewLine = false;
        boolean b = Util.isWIFIConnected(this);
        if (b) {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String ssid = null;
            if(wifiInfo != null){
                ssid = wifiInfo.getSSID();
            }
            // WifiInfo may be null or carry an empty SSID; in that case the Wi-Fi entry is left
            // out.
            if (!TextUtils.isEmpty(ssid)) {
                needNewLine = true;
                baseInfo.append("当前WIFI: ");
                baseInfo.append(ssid);
                baseInfo.append("    ");
            }
        }

        String host = Proxy.getDefaultHost();
        int port = Proxy.getDefaultPort();
        // Proxy.getDefaultHost returns null and getDefaultPort returns -1 when no proxy is set, so
        // this entry appears only when a proxy is configured.
        if (host != null && port > -1) {
            baseInfo.append("代理: ");
            baseInfo.append(host);
            baseInfo.append(":");
            baseInfo.append(port);
            if (needNewLine) {
                baseInfo.append("\r\n");
            } else {
                baseInfo.append("    ");
            }
        }

        baseInfo.append("WS状态: ");
        baseInfo.append(SocketHelper.getInstance().isConnected() ? "已连接" : "未连接");
        baseInfo.append("  ");

        baseInfo.append("uid: ");
        baseInfo.append(BaseRuntimeData.getInstance().getUserId());

        // The statistics details are also written to the error log under the tag http.
        String httpInfo = HttpLogStatistics.instance().getDetails();
        MLog.e("http", httpInfo);

        baseInfo.append(" ");
        baseInfo.append("http:");
        baseInfo.append(httpInfo);
        baseInfo.append(" ");
        baseInfo.append(MLog.getReportLog());

        baseInfoView.setText(baseInfo.toString());
    }

    /**
     * Joins base info, the HTTP report, the current statistics details, the ping text and pingLog
     * with CRLF, then logs the result and posts it as data with type network. pingLog is non-null
     * here because this is only reached after a test click. The null callback means the server's
     * answer is not handled.
     */
    public final void sendReport() {
        StringBuilder log = new StringBuilder();
        log.append(baseInfoView.getText());
        log.append("\r\n");
        log.append(httpInfoView.getText());
        log.append("\r\n");
        log.append(HttpLogStatistics.instance().getDetails());
        log.append("\r\n");
        log.append(pingInfoView.getText());
        log.append("\r\n");
        log.append(pingLog.toString());

        MLog.i("ping",log.toString());

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("data", log.toString()));
        params.add(new NameValuePair("type", "network"));

        HTTPCaller.Instance().post(GeneralResultP.class, "/api/users/report", params, null);
    }

    public final void updateHttpInfo() {
        HttpLogStatistics.StatisticsReport report = HttpLogStatistics.instance().getReport();
        httpInfoView.setText(report.getReport());
    }

    @Override
    public void addViewAction() {
        refreshButton.setOnClickListener(clickListener);
        testButton.setOnClickListener(clickListener);
        if (pingProgress != null) {
            pingProgress.setOnClickListener(clickListener);
        }
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);

        setTitle("网络状态");
        setLeftPic(R.mipmap.icon_title_back, clickListener);
        // Lets the user scroll the ping text by touch as well as by the handler's scrollTo.
        pingInfoView.setMovementMethod(ScrollingMovementMethod.getInstance());
        refresh();
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // Views are looked up only after the layout is set. In debug builds the raw ping text is
        // shown at once and no progress bar is used.
        setContentView(R.layout.activity_cyt_network_report);
        super.onCreateContent(savedInstanceState);

        baseInfoView = (TextView) findViewById(R.id.txt_base_info);
        httpInfoView = (TextView) findViewById(R.id.txt_http_info);
        pingInfoView = (TextView) findViewById(R.id.txt_ping_info);
        if (MLog.debug) {
            pingInfoView.setVisibility(View.VISIBLE);
        } else {
            pingProgress = (ProgressBar) findViewById(R.id.pb_ping_progress);
            pingProgress.setProgress(0);
        }
        pingResultView = (TextView) findViewById(R.id.txt_ping_result);
        baiduResultView = (TextView) findViewById(R.id.txt_ping_result_baidu);
        refreshButton = (Button) findViewById(R.id.btn_refresh);
        testButton = (Button) findViewById(R.id.btn_test);
        pingWaitBar = (ProgressBar)findViewById(R.id.pb_ping_wait);
    }
}
