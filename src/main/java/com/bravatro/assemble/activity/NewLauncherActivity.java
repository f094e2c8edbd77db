/*
 * Launcher screen with two paths: it either shows the login widget at once, or it shows a splash
 * layout and then starts the app for a logged-in user or opens login two seconds later. The
 * fromLogout flag, read from the presenter cache, chooses the initial screen and also how much
 * startApp does. Startup runs registerSDK, a permission request and appStart. startFinish proceeds
 * only once the base class has set both isAct and hasPermission, and then either goes to main or
 * restarts login. Toasts use a custom layout through ToastUtil, and navigation goes through
 * LauncherNavigator.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import c.y.t.assemble.R;

import com.app.activity.BaseLauncherActivity;
import com.app.activity.CoreApplication;
import com.app.model.AppConfig;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;
import com.app.util.StatusBarHelper;
import com.app.widget.CoreWidget;
import com.faceunity.FURenderer;
import com.module.login.LoginNewWidget;
import com.tencent.bugly.crashreport.CrashReport;

import launcher.LauncherNavigator;
import launcher.LauncherView;
import sdk.SdkManager;
import app.chat.MainThreadHelper;
import toast.ToastUtil;

/**
 * App启动界面
 */
public class NewLauncherActivity extends BaseLauncherActivity implements LauncherView {

    /**
     * Taken from the layout view with id widget in onCreateWidget. onAfterCreate and startFinish
     * both call into it.
     */
    public LoginNewWidget loginWidget;
    /**
     * Boxed so that a missing cache value can stay null. Every check tests for null before
     * unboxing.
     */
    public Boolean fromLogout = false;

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        launcherLayout = findViewById(R.id.rl_launcher);

        // The cast requires the value cached under launcher_from_logout to be a Boolean or null.
        fromLogout = (Boolean) presenter.getCache().getValue("launcher_from_logout", true);

        // After logout the splash is hidden and login starts at once, with no delay and no
        // startApp.
        if (fromLogout != null && fromLogout) {
            launcherLayout.setVisibility(View.GONE);
            loginWidget.start(this);
        } else {
            launcherLayout.setVisibility(View.VISIBLE);

            if (presenter.isLogin()) {
                startApp();
            } else {
                // Login opens 2000 ms later. The Runnable reads loginWidget again when the delay
                // ends and does nothing if it is null by then.
                MainThreadHelper.postDelayed(loginWidget, new Runnable() {
                    @Override
                    public void run() {
                        if (loginWidget != null) {
                            loginWidget.start(NewLauncherActivity.this);
                        }
                    }
                }, 2000);
            }
        }
    }

    /**
     * Forwards to processAndroidScheme on the given activity. startApp calls it from inside its
     * posted Runnable.
     */
    public static void processScheme(NewLauncherActivity newLauncherActivity){
        newLauncherActivity.processAndroidScheme();
    }

    @Override
    public void startApp() {
        // After logout, only SDK setup and the permission request run. Lazy init, scheme handling,
        // appStart, becomeActive and location are all skipped.
        if (fromLogout != null && fromLogout) {
            registerSDK();
            requestPermissions();
        } else {
            // Posting to the decor view runs the startup work later from the main message queue,
            // after the current call has returned.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    MLog.i("ansen", "CoreLauncheActivity onAfterCreate");
                    // The order matters here: lazy runtime data is initialised before the scheme
                    // is processed and before any SDK is registered.
                    RuntimeData.getInstance().initLazy();

                    processScheme(NewLauncherActivity.this);

                    registerSDK();

                    // This is the override below, which requests permissions and then calls
                    // appStart.
                    checkPermissions();

                    CoreApplication.getApplication().becomeActive();
                    getLocation();

                    MLog.r("进入启动页");
                }
            });
        }
    }

    @Override
    public void registerSDK() {
        super.registerSDK();
        FURenderer.initFURenderer(this);
        initBugly();
        SdkManager.getInstance().init(RuntimeData.getInstance().getContext());
    }

    /**
     * Same setup as LauncherActivity.initBugly: nothing happens without a buglyId.
     */
    public final void initBugly(){
        AppConfig appConfig = RuntimeData.getInstance().getAppConfig();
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
    public void checkPermissions() {
        requestPermissions();
        // appStart is called as soon as requestPermissions returns, without waiting for the grant
        // result.
        appStart();
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        StatusBarHelper.fullScreen(this);
        setContentView(R.layout.activity_new_launcher);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        loginWidget = (LoginNewWidget) findViewById(R.id.widget);
        return loginWidget;
    }

    /**
     * Left empty, so nothing extra happens after the privacy policy dialog.
     */
    @Override
    public void afterPrivacyPolicyDialog() {}

    @Override
    public void showToast(String text) {
        // -1 and -1 are passed as the x and y offsets of a centered toast.
        showToast(text, -1, -1);
    }

    @Override
    public void showToast(int resId) {
        showToast(getResources().getString(resId));
    }

    /**
     * The method is synchronized and both flags are cleared before any other work. Of repeated
     * calls made while both flags are set, only the first goes on; later calls see false and do
     * nothing.
     */
    @Override
    public synchronized void startFinish() {
        MLog.i("launcher", "startFinish isAct:" + isAct + " hasPermission:" + hasPermission);
        if (isAct && hasPermission) {
            isAct = false;
            hasPermission = false;

            RuntimeData.getInstance().afterHadWritePermission();
            getDeviceId_2();
            // A logged-in user is sent to main and this activity finishes. Otherwise the activity
            // stays open and login restarts if the widget exists.
            if (presenter.isLogin()){
                gotoMain();
                finish();
            }else{
                if(loginWidget !=null){
                    loginWidget.restartLogin();
                }
            }
        }
    }

    @Override
    public void toLogin() {
        LauncherNavigator.toLogin(this);
    }

    @Override
    public void toMainWithUser(User user) {
        LauncherNavigator.toMain(this, user);
    }

    @Override
    public void openScheme(String scheme) {
        LauncherNavigator.openScheme(this, scheme);
    }

    public void showToast(String text, int xOffset, int yOffset) {
        MLog.d("ansen","显示toast CustomToast :"+text);

        ToastUtil.getInstance().showCustomToast(this, getApplicationContext(), text, R.layout.toast_msg,
                R.id.txt_toast_message, Gravity.CENTER, xOffset, yOffset);
    }

    @Override
    public void showToastBottom(String text) {
        // Same custom toast as showToast, but placed at the bottom with -1 offsets.
        ToastUtil.getInstance().showCustomToast(this, getApplicationContext(), text, R.layout.toast_msg,
                R.id.txt_toast_message, Gravity.BOTTOM, -1, -1);
    }

    /**
     * Assigned from rl_launcher in onAfterCreate and is null before that.
     */
    public View launcherLayout;
}
