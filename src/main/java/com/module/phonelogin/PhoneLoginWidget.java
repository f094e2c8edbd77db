/*
 * Drives a login screen that signs in with a phone number passed in as the screen parameter plus
 * an SMS code, with WeChat and one-key login as alternatives. Once created, it requests a code and
 * starts a 60-second resend countdown. It also starts a background timer that keeps changing a
 * displayed count, and the timer thread hands each update to a Handler that redraws the text. The
 * user's clicks and the server's results go through the presenter, which is created lazily in
 * getPresenter and used directly everywhere else. Login success connects the socket and moves on
 * either to profile completion or to the launch target.
 */
package com.module.phonelogin;

import result.AudioLoadResult;

import socket.SocketHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.User;
import com.app.svga.SVGAImageView;
import com.app.util.MLog;
import com.app.util.StatusBarHelper;
import com.app.util.Util;
import com.module.login.R;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import com.app.model.AppConfig;

import login.PhoneLoginPresenter;
import login.PhoneLoginView;

import listener.BaseClickListener;

import com.app.presenter.BasePresenter;

import app.api.ServiceLocator;

import titlebar.TitleBarHelper;

import wechat.WeChatApi;

import callback.AudioDownloadCallback;

/**
 * Desc: 手机登录
 * 手机登录界面相关信息
 */
public class PhoneLoginWidget extends BaseWidget implements PhoneLoginView {

    public EditText verifyCodeInput;
    public TextView sendCodeButton;
    public TextView loginButton;
    public SVGAImageView svgaView;
    public TextView recommendNumView;
    /**
     * Non-null only while a countdown runs; the text watcher enables the send button only when
     * this is null, so onFinish and onDestroy reset it.
     */
    public CountDownTimer countDownTimer;

    public WeChatApi weChatApi;

    public Random random;
    /**
     * Overwritten by initRecommendNum before polling starts, then changed on the timer thread and
     * read on the handler's thread.
     */
    public int recommendNum = 1000;
    public TimerTask pollTask;
    /**
     * Character offset where the number starts in the formatted recommend_num text; the coloured
     * and resized spans begin here.
     */
    public int spanStart = 6;
    public Timer pollTimer;


    public PhoneLoginWidget(Context context) {
        super(context);
    }
    public PhoneLoginWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneLoginWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PhoneLoginPresenter presenter;

    public String phoneNumber;

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_phone_login_au);
        // With no phone number the screen finishes before any view is looked up, so the view
        // fields stay null; requestVerifyCode and addViewAction guard on that.
        phoneNumber = getParamStr();
        if (TextUtils.isEmpty(phoneNumber)) {
            MLog.i("登录手机号为空");
            finish();
            return;
        }

        verifyCodeInput = (EditText) findViewById(R.id.et_verifiycode);
        sendCodeButton = (TextView) findViewById(R.id.tv_send_verifycode);
        loginButton = (TextView) findViewById(R.id.tv_phone_login);
        svgaView = (SVGAImageView) findViewById(R.id.iv_phone_top);
        recommendNumView = (TextView) findViewById(R.id.tv_recommend_num);

        // The one-key login entry is shown only when the app config enables it.
        if (AppConfig.getInstance().oneKeyLoginEnabled) {
            setVisibility(R.id.iv_onekey_login, View.VISIBLE);
        } else {
            setVisibility(R.id.iv_onekey_login, View.GONE);
        }
    }



    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // The countdown starts before the presenter sends the code, so the send button is already
        // disabled while the request is in flight.
        requestVerifyCode();

        // Must run before startPolling, because the polling task uses random without a null check.
        initRecommendNum();
        startPolling();

        if (svgaView != null) {
            svgaView.setFillMode(com.opensource.svgaplayer.SVGAImageView.FillMode.Backward);
            svgaView.setClearsAfterStop(false);
            svgaView.playAsset("phone_login_loop.svga");
        }
    }

    public final void initRecommendNum() {
        if (random == null) {
            random = new Random();
        }
        // nextInt(2500) yields 0..2499, so the starting value is 2500..4999.
        recommendNum = 2500 + random.nextInt(2500);
    }

    public final void requestVerifyCode() {
        // Null here means onCreateContent bailed out on a missing phone number.
        if (verifyCodeInput == null) return;
        starCountDown();
        //此处请求验证码
        presenter.sendVerifyCode(phoneNumber);
        verifyCodeInput.requestFocus();
    }

    /**
     * A user logged in elsewhere (a re-login) goes on as if logged in here.
     */
    public void setUser(User user) {
        presenter.processLoginUser(user);
    }

    @Override
    public BasePresenter getPresenter() {
        if(presenter == null){
            presenter = new PhoneLoginPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onSendVerifyCodeSuccess() {
        showToast(R.string.send_verification_code_success);
    }

    @Override
    public void onResendVerifyCode() {
        // The button text and enabled state are set, but starCountDown then disables it again and
        // restarts the 60-second countdown, cancelling any countdown still running.
        sendCodeButton.setText(R.string.fetch_again);
        sendCodeButton.setEnabled(true);
        if (countDownTimer != null) countDownTimer.cancel();
        starCountDown();
    }

    @Override
    public void onLoginSuccess(User user) {
        // The socket is connected before navigating away after login.
        SocketHelper.getInstance().connect();

        // A profile-completion redirect opens the profile editor; any other redirect launches the
        // presenter's target in a new task that clears the existing one.
        if(TextUtils.equals("app://users/complete_profile",user.getRedirect_url())){
            //跳转到编辑页
            presenter.getRouter().openCompleteProfile();
            finish();
        }else {
            ServiceLocator.serviceRegistry().launch(presenter.getLaunchTarget(), Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            finish();
        }
    }

    /**
     * 添加监听
     */
    @Override
    public void addViewAction() {
        // Null means onCreateContent finished early, so no listeners are attached.
        if (loginButton == null) return;
        loginButton.setOnClickListener(clickListener);
        setViewOnClick(R.id.ll_agreement, clickListener);
        setViewOnClick(R.id.tv_agreement, clickListener);
        verifyCodeInput.addTextChangedListener(phoneTextWatcher);
        sendCodeButton.setOnClickListener(clickListener);
        setViewOnClick(R.id.iv_weixin_login, clickListener);
        setViewOnClick(R.id.iv_onekey_login, clickListener); //一键登录
        setViewOnClick(R.id.view_top_left, clickListener);
        setText(R.id.txt_top_center, getResources().getString(R.string.title_phone_login));
        setImageResource(R.id.iv_top_left, R.mipmap.icon_back_black);
        //设置状态栏颜色
        StatusBarHelper.setStatusBarColor(getActivity(), android.R.color.transparent, true);
        StatusBarHelper.setStatusBarLightMode(getActivity());
        View control = findViewById(R.id.layout_title);
        control.setBackgroundColor(getResources().getColor(R.color.picture_color_transparent));
        TitleBarHelper.getInstance().fitTitleBar(getActivity(), control);
    }

    private class MyCountDownTimer extends CountDownTimer {


        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, e.g. 42500 ms left shows "42s".
            setCountDownText(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            // Clearing the field lets the text watcher enable the send button again.
            countDownTimer = null;
            sendCodeButton.setText(R.string.fetch_again);
            sendCodeButton.setEnabled(true);
            sendCodeButton.setSelected(false);
        }
    }

    public final void starCountDown() {
        sendCodeButton.setEnabled(false);
        sendCodeButton.setSelected(true);
        // The countdown lasts 60000 ms and ticks every 1000 ms, so the label counts down once per
        // second.
        countDownTimer = new MyCountDownTimer(60000, 1000);
        countDownTimer.start();
    }

    public void setCountDownText(long millisUntilFinished) {
        sendCodeButton.setText(millisUntilFinished / 1000 + "s");
    }


    //微信回调
    public AudioDownloadCallback weChatCallback = new AudioDownloadCallback() {
        @Override
        public void onResult(String uri, AudioLoadResult result) {
            MLog.i("alex", "uri:" + uri);
            MLog.i("LoginNewWidget", "uri:" + uri);
            // An account-cancellation URI opens the cancellation flow with the user taken from the
            // result; both the success path and a parse failure return without logging in.
            if (TextUtils.equals("app://relieve/cancellation", uri)) {
                //注销账号通知登录
                try {
                    User user = result.getObject("user", User.class);
                    ServiceLocator.serviceRegistry().openRelieveCancellation(user);
                    return;
                } catch (Exception e) {
                    MLog.e("LoginNewWidget", "APP_RELIEVE_CANCELLATION " + e.getMessage());
                    return;
                }
            }
            // Any other URI logs in with the user the presenter already holds.
            User user = presenter.getUser();
            presenter.processLoginUser(user);
        }
    };

    public void startWeChatLogin() {
        boolean mIsInstalled = Util.isWeChatAppInstalled(getContext());
        // Authorization is attempted only when WeChat is installed; otherwise a toast is shown and
        // nothing else happens.
        if (!mIsInstalled) {
            showToast(R.string.wechat_no_installed);
            return;
        }
        if (weChatApi == null) {
            weChatApi = WeChatApi.getInstance(getContext());
        }
        // Login mode is set before authorize so the callback handles the result as a login.
        weChatApi.setLoginMode(true);
        weChatApi.authorize(weChatCallback);
    }

    public BaseClickListener clickListener = new BaseClickListener(false) {
        @Override
        public void onNormalClick(View v) {
            v.getId();
            if (v.getId() == R.id.view_top_left) {
                finish();
            } else if (v.getId() == R.id.tv_phone_login) {
                // Leading and trailing spaces are trimmed, so an all-space entry counts as empty
                // and is rejected before the presenter is called.
                String inputVerifyCode = verifyCodeInput.getText().toString().trim();
                if (TextUtils.isEmpty(inputVerifyCode)) {
                    showToast(R.string.verification_code_not_null);
                    return;
                }
                presenter.login(phoneNumber, inputVerifyCode);
            } else if (v.getId() == R.id.tv_send_verifycode) {
                requestVerifyCode();
            } else if (v.getId() == R.id.iv_weixin_login) {
                startWeChatLogin();
            } else if (v.getId() == R.id.view_top_left) {
                finish();
            } else if (v.getId() == R.id.iv_onekey_login) {
                presenter.getRouter().openOneKeyLogin();
            }
        }

    };

    public TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String inputVerifyCode = verifyCodeInput.getText().toString().trim();
            // The send button is enabled only when the phone number has exactly 11 characters and
            // no countdown runs.
            boolean telPhoneFlag = (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11);
            if (telPhoneFlag) {
                sendCodeButton.setEnabled(countDownTimer == null);
                sendCodeButton.setSelected(true);
            } else {
                sendCodeButton.setSelected(false);
            }
            // The login button looks selected only when both the phone number and the trimmed code
            // are non-empty. This is a visual state, not a gate; the click handler does its own
            // empty check.
            if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(inputVerifyCode)) {
                setSelected(R.id.tv_phone_login, false);
            } else {
                setSelected(R.id.tv_phone_login, true);
            }
        }
    };

    private void setRecommendNum(TextView recommendNumView) {
        if (recommendNumView != null) {
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder(String.format(getResources().getString(R.string.recommend_num), recommendNum));
            // The span covers exactly the digits of the number, e.g. 3120 has 4 digits, giving the
            // range 6 to 10. This relies on the number starting at offset spanStart in the
            // formatted resource text.
            spanBuilder.setSpan(new ForegroundColorSpan(0xFFFF2E2E), spanStart, spanStart + String.valueOf(recommendNum).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 23 is in density-independent pixels because the second argument is true.
            spanBuilder.setSpan(new AbsoluteSizeSpan(23, true), spanStart, spanStart + String.valueOf(recommendNum).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            recommendNumView.setText(spanBuilder);
        }
    }

    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 100 is the only one handled; it redraws the count text.
                case 100:
                    try {
                        setRecommendNum(recommendNumView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                default:
                    break;

            }
        }
    };

    public final void startPolling() {

        if (pollTimer == null) pollTimer = new Timer();
        // Cancelling the previous task keeps at most one task scheduled, so calls from both
        // onAfterCreate and onResume do not stack updates.
        if (pollTimer != null && pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
        // 新建一个任务类
        pollTask = new TimerTask() {
            @Override
            public void run() {
                if (handler != null) {
                    // Runs on the timer thread; each step adds -10..29, so the count tends to
                    // rise.
                    recommendNum += random.nextInt(40) - 10;
                    Message message = new Message();
                    message.what = 100;
                    handler.sendMessage(message);
                }
            }
        };
        // 5秒
        pollTimer.schedule(pollTask, 0, 5000);

    }

    public final void stopPolling() {

        if (pollTimer != null) {
            // A cancelled Timer cannot be scheduled again, so the field is nulled and startPolling
            // creates a fresh one.
            pollTimer.cancel();
            pollTimer.purge();
            pollTimer = null;
        }

        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The countdown is cancelled so onTick and onFinish cannot touch the button after
            // destroy.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        } catch (Exception e) {

        }
        try {
            // 关闭定时器
            stopPolling();
            // Removes updates already queued by the timer so none redraw after destroy.
            handler.removeMessages(100);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts polling; any task left from onAfterCreate is cancelled inside startPolling
        // first.
        startPolling();
    }
}
