/*
 * Runs a login screen that offers one-key phone login, WeChat authorization, phone-number entry
 * and a switch to another login page. Before any of these, it checks whether the privacy dialog
 * was accepted, and once it has been, it hands control to the host view's home navigation.
 * startOneKeyLogin builds the authorization-page config and custom views, then gives
 * OneKeyLoginManager a MentionHelper whose callbacks send tag clicks, tokens and failures back
 * into this widget. Agreement state is kept in the "login_agreement_check" preference:
 * onPrivacyAccepted and the checkbox event write it, and each page build reads it. getPresenter
 * creates the presenter lazily, and setWidgetView supplies loginView; the callbacks depend on
 * both.
 */
package com.module.login;

import result.AudioLoadResult;

import socket.SocketHelper;

import widget.BaseView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;

import wechat.WeChatApi;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;
import com.app.util.SPManager;
import com.app.util.Util;
import com.app.views.LoginBaseWidget;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import executor.ExecutorHolder;

import java.util.ArrayList;
import java.util.List;

import com.app.presenter.BasePresenter;

import org.json.JSONObject;

import callback.AudioDownloadCallback;

import launcher.LauncherNavigator;
import launcher.LauncherView;
import launcher.LoginPresenter;

import onekey.AuthUIConfigFactory;
import onekey.CustomViewModel;
import onekey.MentionHelper;
import onekey.OneKeyLoginManager;
import onekey.OneKeyLoginCallbacks;

import app.api.ServiceLocator;
import app.api.ServiceProvider;

public class LoginNewWidget extends LoginBaseWidget implements LauncherView {


    /**
     * Created on first getPresenter() call; used for token login, routing and user storage.
     */
    public LoginPresenter presenter;
    /**
     * Lets the first one-key failure pass without navigating; after onFailure or loginByType
     * clears it, each failure opens the switch-login page.
     */
    public boolean isFirstLogin = true;
    /**
     * Replaced on every startOneKeyLogin call, since initCustomViews builds a new list each time.
     */
    public List<CustomViewModel> customViewConfigs;
    /**
     * Fetched on the first startWeChatAuth call and reused after that.
     */
    public WeChatApi authHelper;
    /**
     * Host view assigned in setWidgetView; onPrivacyAccepted and finish skip their work while it
     * is null.
     */
    public LauncherView loginView = null;

    public LoginNewWidget(Context context) {
        super(context);
    }

    public LoginNewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginNewWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAfterCreate() {
        // Set before anything reads it, because startOneKeyLogin hides the agreement checkbox when
        // this flag is false.
        showAgreementCheckbox = true;
        // The first visit shows the privacy dialog; any later visit treats privacy as already
        // accepted.
        if (!RuntimeData.getInstance().hasShownPrivacyPolicyDialog()) {
            showPrivacyPolicyDialog();
        } else {
            onPrivacyAccepted(mActivity);
        }
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_new_login);
    }

    public void onPrivacyAccepted(Activity activity) {
        // Without a host view nothing is recorded, so both flags stay unset and the dialog shows
        // again next time.
        if (loginView != null) {
            RuntimeData.getInstance().setShownPrivacyPolicyDialog(true);
            SPManager.getInstance().putBoolean("login_agreement_check", true);
            loginView.goHome();
        }
    }

    /**
     * 开始微信授权，结果通过 uriListener 回调
     */
    @Override
    public void startWeChatAuth() {

        // Created lazily so the helper is fetched only when WeChat login is actually used.
        if (authHelper == null) {
            authHelper = WeChatApi.getInstance(getContext());
        }
        authHelper.setDialogCancelable(true);
        // The same listener is registered and also passed to authorize, so the result arrives in
        // uriListener.onResult.
        authHelper.setCallbackListener(uriListener);
        authHelper.authorize(uriListener);

    }

    public void restartLogin() {
        startOneKeyLogin();
    }

    public final void initCustomViews() {
        customViewConfigs = new ArrayList<>();

        // The tag strings here are what onAuthEvent compares: a tap on R.id.tv_switch arrives as
        // "switch" and a tap on R.id.iv_weixin_login as "wechat".
        ArrayMap<Integer, String> appCustomViews = new ArrayMap<>();
        appCustomViews.put(R.id.tv_switch, "switch");
        appCustomViews.put(R.id.iv_weixin_login, "wechat");
        customViewConfigs.add(new CustomViewModel(R.layout.layout_custom_bg, appCustomViews));
    }

    @Override
    public void addViewAction() {
        // Base actions are bound first, then phone and WeChat taps go to the shared click
        // listener.
        super.addViewAction();
        setViewOnClick(R.id.ll_phone_login, viewClickListener);
        setViewOnClick(R.id.iv_weixin_login, viewClickListener);
    }

    @Override
    public void startOneKeyLogin() {
        // Custom views are rebuilt before the config so the list passed to startLogin matches this
        // build.
        initCustomViews();

        // 动态创建授权页的参数配置
        AuthUIConfig.Builder builder = AuthUIConfigFactory.getInstance().createBuilder(getContext());

        // Offsets are measured from the screen bottom, so the number at 237 sits above the button
        // at 178. The checkbox initial state comes from the stored agreement preference, so a
        // previous choice survives a restart of the page.
        builder
                .setNumberColor(Color.parseColor("#FF333333"))
                .setNumberSize(27)
                .setNumberColor(Color.WHITE)
                .setNumFieldOffsetY_B(237) //设置号码相对屏幕底部的偏移

                .setLogBtnText("一键登录")
                .setLogBtnTextSize(17)
                .setLogBtnOffsetY_B(178)//设置按钮相对屏幕底部的偏移
                .setLogoHidden(true)
                .setLogBtnHeight(44)
                .setLogBtnBackgroundPath("shape_login_main_color_bg")
                .setPrivacyTextSize(12)

                //应用导航栏设置
                .setNavColor(0x00FFFFFF) //设置导航栏颜色
                .setNavHidden(false)
                .setStatusBarColor(0x00FFFFFF)
                .setStatusBarHidden(false)
                .setNavReturnHidden(true)
                .setNavTextColor(0x00FFFFFF) //设置导航栏标题颜色
                .setNavReturnImgHeight(50)
                .setNavReturnImgWidth(50)
                .setAppPrivacyOne(null, null)
                .setAppPrivacyTwo(null, null)
                .setPrivacyMargin(46)
                .setCheckboxHidden(!showAgreementCheckbox)
                .setUncheckedImgPath("icon_agreement_unselect")
                .setCheckedImgPath("icon_agreement_select")
                .setLogBtnToastHidden(true)
                .setCheckBoxWidth(35)
                .setCheckBoxHeight(35)
                .setPrivacyState(SPManager.getInstance().getBoolean("login_agreement_check", false))
                //web页面设置
                .setWebViewStatusBarColor(Color.parseColor("#ffffff"))
                .setWebNavReturnImgPath("icon_login_back_black")
                .setWebNavColor(Color.parseColor("#ffffff"))
                .setWebNavTextColor(Color.parseColor("#000000"))
                .setAppPrivacyColor(Color.parseColor("#CCCCCC"), Color.parseColor("#FF0091FF"));

        //调用OneKeyLogin的登录方法
        OneKeyLoginManager.getInstance().startLogin(RuntimeData.getInstance().getContext(), builder, customViewConfigs, new MentionHelper() {
            // Routes each tag from the authorization page; "wechat" and "switch" are refused with
            // a toast until the agreement box is ticked.
            @Override
            public void onAuthEvent(String viewTag, Object extData, PhoneNumberAuthHelper authHelper) {
                if ("wechat".equals(viewTag)) {
                    if (!isAgreementChecked()) {
                        //未勾选协议
                        loginView.showToastBottom("请先阅读相关服务条款");
                        return;
                    }
                    onWeChatLogin();
                } else if ("switch".equals(viewTag)) {
                    if (!isAgreementChecked()) {
                        //未勾选协议
                        loginView.showToastBottom("请先阅读相关服务条款");
                        return;
                    }
                    onSwitchLogin();
                } else if ("700003".equals(viewTag)) {
                    // This event carries the checkbox state as a Boolean; it is mirrored on
                    // agreementView and persisted so the next page build restores it.
                    if (extData instanceof Boolean) {
                        boolean b = (Boolean) extData;
                        agreementView.setSelected(b);
                        SPManager.getInstance().putBoolean("login_agreement_check", b);
                    }
                } else if ("700002".equals(viewTag)) {
                    // This event carries a JSON string; only isChecked true proceeds to
                    // loginByType(4). Malformed JSON or a missing key falls into the empty catch,
                    // so nothing happens.
                    if (null != extData && extData instanceof String) {
                        try {
                            JSONObject jsonObject = new JSONObject((String) extData);
                            boolean isChecked = jsonObject.getBoolean("isChecked");
                            if (!isChecked) {
                                loginView.showToastBottom("请先阅读相关服务条款");
                                return;
                            }
                            loginByType(4);
                        } catch (Exception ignore) {
                        }
                    }
                }
            }

            @Override
            public void onSuccess(String token) {
                // The token login runs on the IO executor rather than on the callback thread.
                ExecutorHolder.getInstance().getIoExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        presenter.login(token, "", "aliyun");
                    }
                });
            }

            @Override
            public void onRestore() {
                OneKeyLoginCallbacks.dismiss(this);
            }

            @Override
            public void onViewCreated(View source) {

            }

            @Override
            public void onFinish() {
            }


            @Override
            public void onFailure(String token) {
                // Example: on the first failure isFirstLogin goes from true to false and no
                // navigation happens; a second failure opens the switch-login page.
                hideProgress();
                MLog.e("shizhe", "elogin " + token);
                MLog.e("shizhe", "isFirst1 " + isFirstLogin);
                if (isFirstLogin) {
                    isFirstLogin = false;
                } else {
                    MLog.e("shizhe", "isFirst2 " + isFirstLogin);
                    presenter.getRouter().openSwitchLogin();
                }
            }
        });
    }


    @Override
    public void showToastBottom(String msg) {
        // Both view actions delegate to LauncherNavigator with this widget.
        LauncherNavigator.showToast(this,msg);
    }

    @Override
    public void goHome() {
        LauncherNavigator.goHome(this);
    }

    @Override
    public void onWeChatLogin() {
        // Checks privacy first, then whether the WeChat app is installed, and only then starts
        // authorization.
        if (!RuntimeData.getInstance().hasShownPrivacyPolicyDialog()) {
            showPrivacyPolicyDialog();
            return;
        }

        if (!Util.isWeChatAppInstalled(getContext())) {
            showToast(com.app.base.R.string.wechat_no_installed);
            return;
        }
        startWeChatAuth();
    }

    @Override
    public void onPhoneLogin(String phone) {
        if (!RuntimeData.getInstance().hasShownPrivacyPolicyDialog()) {
            showPrivacyPolicyDialog();
            return;
        }
        // An empty phone is not stored, so any value saved earlier stays in the config service.
        if (!TextUtils.isEmpty(phone)) {
            ServiceProvider.getAppConfigService().putString("phone", phone);
        }
        presenter.getRouter().openPhoneLogin();
    }

    @Override
    public void loginByType(int type) {
        // Cleared before the privacy check, so later one-key failures navigate even if this call
        // only shows the dialog.
        isFirstLogin = false;
        if (!RuntimeData.getInstance().hasShownPrivacyPolicyDialog()) {
            showPrivacyPolicyDialog();
            return;
        }
        startOneKeyLogin();
    }

    @Override
    public void onSwitchLogin() {
        if (!RuntimeData.getInstance().hasShownPrivacyPolicyDialog()) {
            showPrivacyPolicyDialog();
            return;
        }
        // Uses getPresenter() instead of the field, so the presenter is created if still missing.
        getPresenter().getRouter().openSwitchLogin();
    }

    @Override
    public void setWidgetView(BaseView view) {
        super.setWidgetView(view);
        // The view is cast unchecked; a view that is not a LauncherView throws ClassCastException
        // here.
        loginView = (LauncherView) view;
    }

    /**
     * The relieve URI passes the parsed user to the service registry and returns, logging any
     * parse failure; every other URI saves the presenter's current user.
     */
    public AudioDownloadCallback uriListener = new AudioDownloadCallback() {
        @Override
        public void onResult(String uri, AudioLoadResult response) {
            MLog.i("LoginNewWidget", "uri:" + uri);
            if (TextUtils.equals("app://relieve/cancellation", uri)) {
                try {
                    User user = response.getObject("user", User.class);
                    ServiceLocator.serviceRegistry().onAccountRelieved(user);
                } catch (Exception e) {
                    MLog.e("LoginNewWidget", "APP_RELIEVE_CANCELLATION " + e.getMessage());
                }
                return;
            }
            User user = presenter.getCurrentUser();
            presenter.saveUser(user);
        }

    };

    @Override
    public void finish() {
        if (loginView != null) {
            loginView.finish();
        }
    }

    @Override
    public void resetLoginState() {
        super.resetLoginState();
    }

    @Override
    public void onLoginSuccess(User user) {
        // Login success always goes through navigateAfterLogin, which needs a non-null user.
        navigateAfterLogin(user);
    }

    /**
     * 登录成功后跳转到对应的主界面
     */
    public void navigateAfterLogin(User user) {
        // The socket is connected before leaving login. user must not be null, since its redirect
        // URL is read directly.
        SocketHelper.getInstance().connect();

        // A complete-profile redirect opens that page; any other redirect starts the main
        // activity.
        if (TextUtils.equals("app://users/complete_profile", user.getRedirect_url())) {
            presenter.getRouter().openCompleteProfile();
        } else {
            // NEW_TASK with CLEAR_TASK empties the existing task, so back cannot return to login.
            ServiceLocator.serviceRegistry().startMainActivity(presenter.getContext(), Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        loginView.finish();
    }

    @Override
    public Activity getCurrentActivity() {
        return presenter.getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The one-key manager is released after the base teardown has run.
        OneKeyLoginManager.getInstance().release();
    }

    @Override
    public BasePresenter getPresenter() {
        // Lazily created so the presenter and this widget share one instance.
        if (presenter == null) {
            presenter = new LoginPresenter(this);
        }
        return presenter;
    }
}
