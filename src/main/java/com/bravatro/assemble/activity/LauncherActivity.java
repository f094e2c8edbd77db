/*
 * Launcher screen that goes full screen, sets its own layout and then runs the base launcher flow.
 * When the base class calls registerSDK, it also sets up FURenderer, Bugly crash reporting and
 * SdkManager, all using the shared RuntimeData context.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.text.TextUtils;

import c.y.t.assemble.R;

import com.app.activity.BaseLauncherActivity;
import com.app.model.AppConfig;
import com.app.model.RuntimeData;
import com.app.util.StatusBarHelper;
import com.faceunity.FURenderer;
import com.tencent.bugly.crashreport.CrashReport;

import sdk.SdkManager;

public class LauncherActivity extends BaseLauncherActivity {

    public final void initBugly(){
        AppConfig appConfig = RuntimeData.getInstance().getAppConfig();
        // With an empty or null buglyId nothing is registered. Otherwise the strategy tags each
        // report with version_name, the package name and the channel.
        if (!TextUtils.isEmpty(appConfig.buglyId)) {
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(RuntimeData.getInstance().getContext());
            // bugly 的版本号显示使用 version_name
            strategy.setAppVersion( appConfig.version_name + "");
            strategy.setAppPackageName(RuntimeData.getInstance().getContext().getPackageName());
            strategy.setAppChannel( appConfig.channel);
            CrashReport.initCrashReport(RuntimeData.getInstance().getContext(), appConfig.buglyId, appConfig.getDebug(), strategy);
        }
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        StatusBarHelper.fullScreen(this);
        setContentView(R.layout.activity_launcher);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public void registerSDK() {
        // The base registration runs first, and the three local setups then follow in this order.
        super.registerSDK();
        FURenderer.initFURenderer(this);
        initBugly();
        SdkManager.getInstance().init(RuntimeData.getInstance().getContext());
    }
}
