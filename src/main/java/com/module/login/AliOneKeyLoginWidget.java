/*
 * Drives the login screen: it inflates the login layout, shows the privacy-policy dialog on first
 * run, then opens the one-key phone-number auth page with custom views, and offers WeChat and
 * manual phone login as alternatives. Agreement acceptance is shared state held in the
 * "login_agreement_check" preference, mirrored into the local agreement image and, when the auth
 * page is in front, into its CheckBox. Each login entry point first asks isAgreementRequired(); if
 * it is true, a tip dialog opens whose confirm ticks the agreement and replays the same entry
 * point by its type string. Token and WeChat logins go through LauncherPresenter, and
 * onLoginSuccess connects the socket and routes onward.
 */
package com.module.login;

import result.AudioLoadResult;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.api.ServiceLocator;
import app.api.ServiceProvider;

import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.dialog.PrivacyPolicyDialog;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.TipPopup;
import com.app.model.protocol.bean.User;
import com.app.svga.SVGAImageView;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.util.SPManager;
import com.app.util.Util;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.LoginAuthActivity;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.bravatro.kiwi.view.LeftRightMoveImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.app.presenter.ImageLoader;
import com.app.presenter.BasePresenter;

import executor.ExecutorHolder;
import socket.SocketHelper;
import realname.RealNameDialogListener;
import callback.AudioDownloadCallback;
import logintip.LoginTipDialog;
import wechat.WeChatApi;

import launcher.LauncherPresenter;
import launcher.LauncherNavigator;
import launcher.LauncherView;

import onekey.AuthUIConfigFactory;
import onekey.CustomViewModel;
import onekey.MentionHelper;
import onekey.OneKeyLoginManager;

public class AliOneKeyLoginWidget extends BaseWidget implements LauncherView {


    public AnsenTextView agreementText;
    /**
     * The selected state of this image, not a CheckBox, shows whether the agreement is ticked; it
     * is kept in step with the preference wherever it changes.
     */
    public ImageView agreementCheckBox;
    public SVGAImageView guideCheckAnimation;

    /**
     * When true, login actions are blocked until the agreement preference is set; onAfterCreate
     * sets it to true, and addViewAction reads it to pick the agreement text.
     */
    public boolean agreementRequired = false;
    /**
     * Rebuilt by initCustomViews on each startOneKeyLogin call and handed to the auth page.
     */
    public List<CustomViewModel> mUICustomModelList;
    public LinearLayout loginContainer;
    public LeftRightMoveImageView loginBackground;
    /**
     * When true, onFailure only restores the container and skips the phone-login fallback; it is
     * reset to false before new login attempts.
     */
    public boolean isLoginCanceled = false;
    public LauncherPresenter myLoginPresenter;
    public ImageLoader imageLoader;
    public WeChatApi wechatLoginHelper;
    /**
     * Holds the most recent tip dialog; each showLoginTipDialog call replaces it.
     */
    public LoginTipDialog testDialog;

    // 0: 不做任何操作 1: onPhoneLoginClick 2: onOtherPhoneLogin 3: 微信登录 4: 直接点一键登录
    public int mNeedDoThingsInt = 0;
    /**
     * Lets the first onFailure pass silently; only later failures open manual phone login.
     */
    public boolean isFirstLogin = true;

    public AliOneKeyLoginWidget(Context context) {
        super(context);
    }

    public AliOneKeyLoginWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AliOneKeyLoginWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void bindUser(User user) {
        myLoginPresenter.handleLoginUser(user);
    }

    private Activity getCurrentActivity() {
        return myLoginPresenter.getCurrentActivity();
    }

    /**
     * Maps two ids inside layout_custom_bg_new to the event strings "switch" and "wechat";
     * onAuthEvent receives those strings back and dispatches on them.
     */
    public final void initCustomViews() {
        mUICustomModelList = new ArrayList<>();
        ArrayMap<Integer, String> map = new ArrayMap<>();
        map.put(R.id.iv_phone_login, "switch");
        map.put(R.id.iv_weixin_login, "wechat");
        mUICustomModelList.add(new CustomViewModel(R.layout.layout_custom_bg_new, map));
    }

    /**
     * Falls back to the widget context when there is no current activity. The type string comes
     * back to dialogListener so onConfirm can resume the same action.
     */
    public final void showLoginTipDialog(String type) {
        Activity activity = getCurrentActivity();
        testDialog = new LoginTipDialog(activity == null ? getContext() : activity, "", dialogListener);
        testDialog.setType(type);
        testDialog.show();
    }

    public LoginTipDialog.Listener dialogListener = new LoginTipDialog.Listener() {
        @Override
        public void onCancel(String type) {
            // When the auth page is in front, cancelling does nothing; otherwise the guide
            // animation plays once over the local checkbox, but only if that checkbox is visible.
            Activity activity = myLoginPresenter.getCurrentActivity();
            if (activity != null && activity instanceof LoginAuthActivity) {
                return;
            }
            if (null != agreementCheckBox && agreementCheckBox.getVisibility() == View.VISIBLE) {
                guideCheckAnimation.setClearsAfterStop(true);
                setVisibility(guideCheckAnimation, View.VISIBLE);
                guideCheckAnimation.playAsset("login_uncheck_privacy.svga");
            }
        }

        @Override
        public void onConfirm(String type) {
            // Ticking first matters: the replayed handler checks isAgreementRequired again, and
            // with the preference now true it proceeds instead of reopening this dialog. A type
            // outside the four strings only ticks the box.
            checkAgreementBox();
            if (TextUtils.equals("phone", type)) {
                onPhoneLoginClick();
            } else if (TextUtils.equals("weixin", type)) {
                onWeChatLoginClick();
            } else if (TextUtils.equals("other_phone", type)) {
                onOtherPhoneLogin();
            } else if (TextUtils.equals("one_key_login", type)) {
                onOneKeyLoginClick();
            }

        }
    };

    /**
     * Starts the one-key flow with a progress indicator, which onPause hides.
     */
    public void onPhoneLoginClick() {
        if (isAgreementRequired()) {
            showLoginTipDialog("phone");
            return;
        }
        isLoginCanceled = false;
        showProgress(true);
        startOneKeyLogin();
    }

    public final void startOneKeyLogin() {
        // INVISIBLE hides the local buttons but keeps their layout space; onRestore and onFailure
        // make them visible again.
        setVisibility(loginContainer, View.INVISIBLE);
        OneKeyLoginManager.getInstance().init(getContext());
        OneKeyLoginManager.getInstance().prepare();
        initCustomViews();
        OneKeyLoginManager.getInstance().setCustomUiEnabled(true);
        AuthUIConfig.Builder builder = AuthUIConfigFactory.getInstance().createBuilder(getContext());
        // The checkbox is hidden when agreement is not required, and its initial state is read
        // from the shared preference so both screens show the same choice.
        builder.setNumberColor(Color.parseColor("#FFFFFFFF"))
                .setNumFieldOffsetY_B(306)
                .setLogBtnOffsetY_B(208)
                .setLogBtnHeight(53)
                .setLogBtnBackgroundPath("shape_login_main_color_bg")
                .setPrivacyTextSize(12)
                .setSloganText("")
                .setSloganOffsetY_B(278)
                .setSloganTextColor(Color.parseColor("#FFB0A8A8"))
                .setLogoImgPath("")
                .setCheckboxHidden(!agreementRequired)
                .setPrivacyState(SPManager.getInstance().getBoolean("login_agreement_check", false))
                .setPrivacyOffsetY_B(15)
                .setPageBackgroundPath("dialog_background")
                .setAppPrivacyColor(Color.parseColor("#CCCCCC"), Color.parseColor("#FF0091FF"))
        ;
        OneKeyLoginManager.getInstance().startLogin(getContext(), builder, mUICustomModelList, new MentionHelper() {
            @Override
            public void onViewCreated(View view) {

            }

            @Override
            public void onRestore() {
                setVisibility(loginContainer, View.VISIBLE);

            }


            @Override
            public void onFailure(String obj) {
                // Cancellation is checked first, then the first failure is swallowed. For example,
                // with isLoginCanceled false, the first failure only re-shows the container and
                // the second opens phone login.
                MLog.e("harbor", "elogin " + obj);
                setVisibility(loginContainer, View.VISIBLE);
                if (isLoginCanceled) {
                    return;
                }
                if (isFirstLogin) {
                    isFirstLogin = false;
                    return;
                }
                myLoginPresenter.getRouter().openPhoneLogin();

            }

            @Override
            public void onAuthEvent(String obj, Object o, PhoneNumberAuthHelper phoneNumberAuthHelper) {
                // "wechat" and "switch" are the strings registered in initCustomViews.
                if ("wechat".equals(obj)) {
                    onWeChatLoginClick();
                } else if ("switch".equals(obj)) {
                    onOtherPhoneLogin();
                } else if ("close".equals(obj)) {
                    MLog.d("orion", "关闭一键登录页面");

                } else if ("700003".equals(obj)) {   //如果checkbox状态改变 false，true
                    // Only a Boolean payload is mirrored into the agreement checkbox state and the
                    // preference. Any other payload is ignored.
                    if (o instanceof Boolean) {
                        boolean isCheck = (boolean) o;
                        agreementCheckBox.setSelected(isCheck);
                        SPManager.getInstance().putBoolean("login_agreement_check", isCheck);
                    }
                } else if ("700004".equals(obj)) {

                } else if ("700002".equals(obj)) {
                    MLog.d("orion", "onClick 一键登录 复选框未勾选");
                    // The payload is a JSON string; if parsing fails, isChecks stays false and the
                    // one-key path is taken, which checks the agreement again itself.
                    if (null != o && o instanceof String) {
                        boolean isChecks = false;
                        try {
                            JSONObject jsonObject = new JSONObject((String) o);
                            isChecks = jsonObject.getBoolean("isChecked");
                        } catch (Exception e) {
                            MLog.e("login", e.getMessage());
                        }
                        if (isChecks) {
                            AliOneKeyLoginWidget.this.onOtherPhoneLogin();
                        } else {
                            AliOneKeyLoginWidget.this.onOneKeyLoginClick();
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(String result) {
                // loginByToken runs on the shared executor instead of in the callback; the result
                // token is passed through unchanged with an empty second argument and a fixed
                // provider tag.
                ExecutorHolder.getInstance().getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        myLoginPresenter.loginByToken(result, "", "aliyun");
                    }
                });
            }


        });

    }

    /**
     * Marks the agreement as accepted in three places: the local image, the preference and, when
     * the auth page is the current activity, its CheckBox.
     */
    public final void checkAgreementBox() {
        agreementCheckBox.setSelected(true);
        SPManager.getInstance().putBoolean("login_agreement_check", agreementCheckBox.isSelected());
        Activity activity = myLoginPresenter.getCurrentActivity();
        if (activity != null && activity instanceof LoginAuthActivity) {
            View checkBox = activity.findViewById(R.id.authsdk_checkbox_view);
            if (checkBox != null) {
                ((CheckBox) checkBox).setChecked(true);
            }
        }
    }

    /**
     * For example, agreementRequired true with the preference false gives true and blocks login;
     * agreementRequired false or the preference true gives false.
     */
    public final boolean isAgreementRequired() {
        return agreementRequired && !isAgreementChecked();
    }

    public boolean isAgreementChecked() {
        return SPManager.getInstance().getBoolean("login_agreement_check", false);
    }

    public View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Both the image and the text toggle the agreement, and the new selected state is
            // written to the preference at once. Phone taps go through onPhoneLoginClick, which
            // checks the agreement again.
            if (view.getId() == R.id.iv_agreement
                    || view.getId() == R.id.tv_agreement) {
                if (null != agreementCheckBox) {
                    agreementCheckBox.setSelected(!agreementCheckBox.isSelected());
                    SPManager.getInstance().putBoolean("login_agreement_check", agreementCheckBox.isSelected());
                }

            } else if (view.getId() == R.id.ll_phone_login
                    || view.getId() == R.id.tv_phone_login) {
                onPhoneLoginClick();
            } else if (view.getId() == R.id.iv_weixin_login) {
                onWeChatLoginClick();
            }

        }
    };

    /**
     * Covers the first 《…》 title, opens protocol 1 and suppresses the default underline;
     * privacyPolicySpan does the same for the last title with protocol 2.
     */
    public ClickableSpan userAgreementSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            ServiceLocator.serviceRegistry().openProtocol(1);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }

    };
    public ClickableSpan privacyPolicySpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            ServiceLocator.serviceRegistry().openProtocol(2);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }

    };

    @Override
    public void addViewAction() {
        super.addViewAction();
        // Only these four ids are wired here; tv_phone_login is handled in the listener but is not
        // registered in this method.
        setViewOnClick(R.id.ll_phone_login, viewClickListener);
        setViewOnClick(R.id.iv_weixin_login, viewClickListener);
        setViewOnClick(R.id.iv_agreement, viewClickListener);
        setViewOnClick(R.id.tv_agreement, viewClickListener);
        //当agreementRequired为true时，使用需勾选的协议文字并显示勾选框
        int unCheckStringId = R.string.login_express_agreement;
        if (agreementRequired) {
            unCheckStringId = R.string.login_express_agreement_need_check;
            setVisibility(agreementCheckBox, View.VISIBLE);
        }
        // For a text "A《X》B《Y》", indexOf gives 1 and 3, so the first spans cover [1,4) = 《X》;
        // lastIndexOf gives 5 and 7, so the last spans cover [5,8) = 《Y》. The text needs at least
        // one 《…》 pair, or indexOf returns -1 and setSpan rejects the range.
        SpannableString unCheckLoginText = new SpannableString(getString(unCheckStringId));
        unCheckLoginText.setSpan(userAgreementSpan, unCheckLoginText.toString().indexOf("《"),
                unCheckLoginText.toString().indexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        unCheckLoginText.setSpan(new ForegroundColorSpan(Color.parseColor("#0091FF")),
                unCheckLoginText.toString().indexOf("《"), unCheckLoginText.toString().indexOf("》") + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        unCheckLoginText.setSpan(privacyPolicySpan, unCheckLoginText.toString().lastIndexOf("《"),
                unCheckLoginText.toString().lastIndexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        unCheckLoginText.setSpan(new ForegroundColorSpan(Color.parseColor("#0091FF")),
                unCheckLoginText.toString().lastIndexOf("《"), unCheckLoginText.toString().lastIndexOf("》") + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpans respond to taps.
        if (null != agreementText) {
            agreementText.setMovementMethod(LinkMovementMethod.getInstance());
            agreementText.setText(unCheckLoginText);
        }
    }

    /**
     * Cancel closes the widget; confirm applies the same agreement gate as the WeChat button
     * before authorizing.
     */
    private RealNameDialogListener realNameDialogListener = new RealNameDialogListener() {

        @Override
        public void cancel(Dialog dialog) {
            finish();
        }

        @Override
        public void confirm(Dialog dialog) {
            if (isAgreementRequired()) {
                showLoginTipDialog("weixin");
            } else {
                onWeChatLoginClick();
            }
        }

    };

    /**
     * Blocks on the agreement, then starts authorization only when the WeChat app is installed,
     * otherwise shows a toast.
     */
    public final void onWeChatLoginClick() {
        if (isAgreementRequired()) {
            showLoginTipDialog("weixin");
        } else {
            Context mContext = getContext();
            if (Util.isWeChatAppInstalled(mContext)) {
                launchWeChatLogin();
            } else {
                showToast(com.app.base.R.string.wechat_no_installed);
            }
        }
    }

    public void launchWeChatLogin() {
        // The helper is created once and kept; login mode is set on each launch before authorize
        // reports back to uriListener.
        if (null == wechatLoginHelper) {
            wechatLoginHelper = WeChatApi.getInstance(getContext());
        }
        wechatLoginHelper.setLoginMode(true);
        wechatLoginHelper.authorize(uriListener);
    }

    public AudioDownloadCallback uriListener = new AudioDownloadCallback() {
        @Override
        public void onResult(String url, AudioLoadResult result) {
            MLog.i("orion", "uri:" + url);
            // The cancellation URL stores the returned user under "weixin_user" when user_id is
            // positive, then opens phone login. The banned URL shows the tip only when the payload
            // is a TipPopup. Any other URL counts as a finished login and hands the presenter's
            // current user to handleLoginUser.
            if (TextUtils.equals(url, "app://relieve/cancellation")) {
                int userID = result.getInteger("user_id");
                User userInfo = (User) result.get("user");
                isLoginCanceled = false;
                if (userID > 0) {
                    ServiceProvider.getAppConfigService().put("weixin_user", userInfo);
                }
                myLoginPresenter.getRouter().openPhoneLogin();
            } else if (TextUtils.equals(url, "app://users/banned")) {
                if (result.get("tip") instanceof TipPopup) {
                    TipPopup info = (TipPopup) result.get("tip");
                    myLoginPresenter.showTipDialog(info.getTitle(), info.getContent());
                }
            } else {
                User userInfo = myLoginPresenter.getCurrentUser();
                myLoginPresenter.handleLoginUser(userInfo);
            }
        }
    };

    @Override
    public BasePresenter getPresenter() {
        // The presenter is created once, but imageLoader is replaced on every call; onAfterCreate
        // uses imageLoader, so getPresenter must have run before it.
        if (null == myLoginPresenter) {
            myLoginPresenter = new LauncherPresenter(this);
        }
        imageLoader = new ImageLoader();
        return myLoginPresenter;
    }


    @Override
    public void adjustAuthPageLayout() {
        //UI设置
        //获取授权页隐私栏和Checked两种view
        ExecutorHolder.getInstance().getExecutor().executeDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    View privacyView = getCurrentActivity().findViewById(com.app.base.R.id.authsdk_protocol_view);
                    if (privacyView != null) {
                        RelativeLayout protocolView = (RelativeLayout) privacyView;
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) protocolView.getChildAt(1).getLayoutParams();
                        layoutParams.topMargin = DisplayHelper.dp2px(10);
                        layoutParams.leftMargin = 0;
                        layoutParams.bottomMargin = 0;
                    }
                    View checkView = getCurrentActivity().findViewById(com.app.base.R.id.authsdk_checkbox_view);
                    if (checkView != null) {
                        checkView.setPadding(0, DisplayHelper.dp2px(16), 0, 0);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500L);

    }

    @Override
    public void onLoginSuccess(User user) {
        SocketHelper.getInstance().connect();
        // The socket connects before routing. A complete_profile redirect opens profile
        // completion; anything else starts the main page in a new, cleared task. The widget
        // finishes in both cases.
        if (TextUtils.equals("app://users/complete_profile", user.getRedirect_url())) {
            myLoginPresenter.getRouter().openCompleteProfile();
        } else {
            ServiceLocator.serviceRegistry().startPage(myLoginPresenter.getMainPage(), Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        finish();
    }


    /**
     * After the agreement gate, it ticks the box and triggers the auth page's login button through
     * performClick; nothing happens if there is no current activity or the button is not found.
     */
    public void onOneKeyLoginClick() {
        if (isAgreementRequired()) {
            showLoginTipDialog("one_key_login");
            return;
        }
        checkAgreementBox();
        Activity activity = myLoginPresenter.getCurrentActivity();
        if (activity != null) {
            View oneKeylogin = activity.findViewById(com.app.base.R.id.authsdk_login_view);
            if (oneKeylogin != null) {
                oneKeylogin.performClick();
            }
        }
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // agreementRequired is forced to true here, so later gates depend only on the preference.
        agreementRequired = true;

        imageLoader.load(R.mipmap.bg_login, loginBackground);
        // On first run the privacy dialog comes first, and one-key login waits for
        // handlePrivacyConfirmed.
        if (!RuntimeData.getInstance().hasShownPrivacyPolicyDialog()) {
            showPrivacyPolicyDialog();
            return;
        }
        startOneKeyLogin();
        MLog.d("orion", "onAfterCreate gotoElogin");

    }


    @Override
    public void showToastBottom(String mssg) {
        LauncherNavigator.showToastBottom(AliOneKeyLoginWidget.this, mssg);
    }

    @Override
    public void gotoLauncher() {
        LauncherNavigator.gotoLauncher(this);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_login);
        loginContainer = (LinearLayout) findViewById(R.id.ll_login_container);
        loginBackground = (LeftRightMoveImageView) findViewById(R.id.iv_login_bg);
        agreementText = (AnsenTextView) findViewById(R.id.tv_agreement);
        agreementCheckBox = (ImageView) findViewById(R.id.iv_agreement);
        guideCheckAnimation = (SVGAImageView) findViewById(R.id.iv_guide_login_check);
        guideCheckAnimation.setLoops(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the one-key manager set up by startOneKeyLogin.
        OneKeyLoginManager.getInstance().release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the progress shown by onPhoneLoginClick.
        hideProgress();

    }

    public void onOtherPhoneLogin() {
        if (isAgreementRequired()) {
            showLoginTipDialog("other_phone");
            return;
        }
        myLoginPresenter.getRouter().openPhoneLogin();
    }

    public final void handlePrivacyConfirmed(final Activity activity) {
        // The flag is read before it is set, so startOneKeyLogin runs only on the first
        // confirmation, which matches the early return in onAfterCreate.
        if (!RuntimeData.getInstance().hasShownPrivacyPolicyDialog()) {
            startOneKeyLogin();
        }
        RuntimeData.getInstance().setShownPrivacyPolicyDialog(true);
        // With mNeedDoThingsInt at 0, only the first-run start happens. Values 1 to 4 also tick
        // the agreement and replay the pending action, and larger values tick it without any
        // action.
        if (mNeedDoThingsInt <= 0) {
            return;
        }
        agreementCheckBox.setSelected(true);
        SPManager.getInstance().putBoolean("login_agreement_check", agreementCheckBox.isSelected());
        if (activity != null) {
            View checkBox = activity.findViewById(com.app.base.R.id.authsdk_checkbox_view);
            if (checkBox != null) {
                ((CheckBox) checkBox).setChecked(true);
            }
        }
        if (mNeedDoThingsInt == 1) {
            onPhoneLoginClick();
        } else if (mNeedDoThingsInt == 2) {
            onOtherPhoneLogin();
        } else if (mNeedDoThingsInt == 3) {
            onWeChatLoginClick();
        } else if (mNeedDoThingsInt == 4) {
            if (activity != null) {
                View oneKeylogin = activity.findViewById(com.app.base.R.id.authsdk_login_view);
                if (oneKeylogin != null) {
                    oneKeylogin.performClick();
                }
            }
        }
    }

    @Override
    public void toPhoneLogin(String phone) {
        // This gate reads a different preference, hasagree_privacy_policy, from the dialog flag
        // used in onAfterCreate. A non-empty phone is stored in the app config service under
        // "phone" before phone login opens.
        if (!SPManager.getInstance().getBoolean("hasagree_privacy_policy", false)) {
            showPrivacyPolicyDialog();
            return;
        }
        isLoginCanceled = false;

        if (!TextUtils.isEmpty(phone)) {
            ServiceProvider.getAppConfigService().put("phone", phone);
        }

        myLoginPresenter.getRouter().openPhoneLogin();

    }

    ///显示隐私政策弹窗
    public final void showPrivacyPolicyDialog() {
        MLog.d("meadow", "showPrivacyPolicyDialog");
        // The widget's own activity is the default; the current activity replaces it only when it
        // is non-null and the widget's activity passes isActivityUseable. Cancel does nothing, so
        // the flow waits until confirm.
        Activity activity = getActivity();
        Activity currentActivity = getCurrentActivity();
        if (null != currentActivity && Util.isActivityUseable(activity)) {
            activity = currentActivity;
        }
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(activity);
        dialog.setListener(new PrivacyPolicyDialog.PrivacyListener() {
            @Override
            public void onCancel() {


            }

            @Override
            public void onConfirm() {
                handlePrivacyConfirmed(getCurrentActivity());
            }

        });
        dialog.show();
    }

}
