/*
 * Runs a phone-number login screen. The user types a number, and the next-step button is marked
 * selected at 11 characters. The number is then handed to the presenter's navigator, with WeChat
 * and one-key login as alternatives. onCreateContent binds the views and addViewAction wires the
 * shared click listener and text watcher. onAfterCreate seeds a random recommend count and starts
 * a timer whose task drifts the count every 5 seconds and posts message 100 to a handler that
 * redraws it. A successful login connects the socket, routes to profile completion or home, and
 * finishes the screen.
 */
package com.module.inputphone;

import result.AudioLoadResult;

import socket.SocketHelper;

import phonelogin.LoginPresenter;
import phonelogin.LoginView;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ServiceLocator;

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

import listener.BaseClickListener;

import com.app.presenter.BasePresenter;

import callback.AudioDownloadCallback;

import wechat.WeChatApi;

import titlebar.TitleBarHelper;

import com.app.model.AppConfig;

/**
 * 类描述：用户登录的widget
 */
public class InputPhoneLoginWidget extends BaseWidget implements LoginView {
    public EditText phoneEdit;
    public ImageView cancelInputIcon;
    public TextView nextStepText;
    public SVGAImageView topAnimView;

    public CountDownTimer countdownTimer;
    public LoginPresenter presenter;
    /**
     * Replaced with a value from 2500 to 4999 in onAfterCreate before the first timer tick, so
     * 1000 is normally never shown.
     */
    public int recommendNum = 1000;//推荐数
    /**
     * Created in randomRecommendNum and used by the timer task, so randomRecommendNum must run
     * before startTimer or the task would hit a null.
     */
    public Random random;
    public Timer refreshTimer;
    public TimerTask refreshTask;
    public TextView recommendNumView;
    /**
     * Character offset in the formatted recommend string where the coloured, enlarged span begins;
     * the span's length is the digit count of recommendNum.
     */
    public int spanStart = 6;
    public WeChatApi weChatApi;
    @SuppressLint("HandlerLeak")
    public final Handler recommendHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.what == 100) {
                    setRecommendNum(recommendNumView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * One listener for every clickable view, dispatching on the view id.
     */
    public BaseClickListener clickListener = new BaseClickListener(false) {
        @Override
        public void onNormalClick(View v) {
            int id = v.getId();
            if (v.getId() == R.id.view_top_left) {
                finish();
            } else if (id == R.id.iv_cancel_input) {
                if (null != phoneEdit) {
                    phoneEdit.setText("");
                }
            } else if (v.getId() == R.id.tv_next_step) {
                // Input is validated by trimmed length alone: empty gives one toast, any length
                // other than 11 gives another, and only then is the number submitted.
                String phoneNum = phoneEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    showToast(R.string.phone_number_not_null);
                    return;
                }
                if (phoneNum.length() != 11) {
                    showToast(R.string.phone_number_length_error);
                    return;
                }
                presenter.getNavigator().submitPhone(phoneNum);
            } else if (v.getId() == R.id.iv_weixin_login) {
                //微信登陆
                startWeChatLogin();
            } else if (v.getId() == R.id.view_top_left) {
                finish();
            } else if (v.getId() == R.id.iv_onekey_login) {
                //一键登陆
                presenter.getNavigator().oneKeyLogin();
            }
        }
    };

    public InputPhoneLoginWidget(Context context) {
        super(context);
    }

    public InputPhoneLoginWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputPhoneLoginWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onLoginSuccess(User user) {
        // The socket is connected before routing, and finish() closes this screen on both paths.
        SocketHelper.getInstance().connect();
        // Only this exact redirect URL opens profile completion; any other value, including null,
        // goes to the home target.
        if (TextUtils.equals("app://users/complete_profile", user.getRedirect_url())) {
            presenter.getNavigator().openCompleteProfile();
        } else {
            ServiceLocator.serviceRegistry().openHome(presenter.getHomeTarget(), 268468224);
        }
        finish();
    }

    /**
     * Receives the WeChat authorization result; the URL decides whether this is an
     * account-cancellation case or a normal login.
     */
    public AudioDownloadCallback weChatLoginCallback = new AudioDownloadCallback() {
        @Override
        public void onResult(String url, AudioLoadResult result) {
            MLog.i("dev", "uri:" + url);
            MLog.i("LoginNewWidget", "uri:" + url);
            // A cancellation URL passes the returned user to relieveCancellation and returns
            // without logging in; a parse failure is only logged.
            if (TextUtils.equals("app://relieve/cancellation", url)) {
                try {
                    //注销
                    User user = result.getObject("user", User.class);
                    ServiceLocator.serviceRegistry().relieveCancellation(user);
                } catch (Exception e) {
                    MLog.e("LoginNewWidget", "APP_RELIEVE_CANCELLATION " + e.getMessage());
                }
                return;
            }
            // Every other URL, including null, logs in with whatever user the presenter currently
            // holds.
            User user = presenter.getUser();
            presenter.handleLogin(user);
        }
    };

    /**
     * 启动微信登录
     */
    public void startWeChatLogin() {
        //判断有没有安装微信
        if (!(Util.isWeChatAppInstalled(getContext()))) {
            showToast(R.string.wechat_no_installed);
            return;
        }
        if (null == weChatApi) {
            weChatApi = WeChatApi.getInstance(getContext());
        }
        // Login mode is set on the shared API instance before authorize, so the callback result is
        // treated as a login.
        weChatApi.setLoginMode(true);
        weChatApi.authorize(weChatLoginCallback);
    }

    @Override
    public void addViewAction() {
        cancelInputIcon.setOnClickListener(clickListener);
        nextStepText.setOnClickListener(clickListener);
        setViewOnClick(R.id.ll_agreement, clickListener);
        setViewOnClick(R.id.tv_agreement, clickListener);
        phoneEdit.addTextChangedListener(phoneTextWatcher);
        setViewOnClick(R.id.iv_weixin_login, clickListener);
        setViewOnClick(R.id.iv_onekey_login, clickListener);
        setViewOnClick(R.id.view_top_left, clickListener);
        setText(R.id.txt_top_center, getResources().getString(R.string.title_phone_login));
        setImageResource(R.id.iv_top_left, R.mipmap.icon_back_black);
        // The status bar is made transparent with dark icons, and the title bar is given a
        // transparent background and fitted below it.
        StatusBarHelper.setStatusBarColor(getActivity(), android.R.color.transparent, true);
        StatusBarHelper.setStatusBarLightMode(getActivity());
        View tvContent = findViewById(R.id.layout_title);
        tvContent.setBackgroundColor(getResources().getColor(R.color.picture_color_transparent));
        TitleBarHelper.getInstance().fitTitleBar(getActivity(), tvContent);
    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily, so every call returns the same presenter that the click handlers and
        // callbacks use.
        if (null == presenter) {
            presenter = new LoginPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // Seeding comes first because the timer fires immediately and its task reads random.
        randomRecommendNum();
        startTimer();
        if (null != topAnimView) {
            topAnimView.setFillMode(com.opensource.svgaplayer.SVGAImageView.FillMode.Backward);
            topAnimView.setClearsAfterStop(false);
            topAnimView.playAsset("phone_login_loop.svga");
        }
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_input_phone_au);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        cancelInputIcon = (ImageView) findViewById(R.id.iv_cancel_input);
        nextStepText = (TextView) findViewById(R.id.tv_next_step);
        topAnimView = (SVGAImageView) findViewById(R.id.iv_phone_top);
        recommendNumView = (TextView) findViewById(R.id.tv_recommend_num);
        // The one-key login button is shown or hidden once, from the app config flag at creation
        // time.
        if (AppConfig.getInstance().oneKeyLoginEnabled) {
            setVisibility(R.id.iv_onekey_login, VISIBLE);
        } else {
            setVisibility(R.id.iv_onekey_login, GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown timer is cancelled and nulled if present; exceptions here are swallowed.
        try {
            if (null != countdownTimer) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
        } catch (Exception e) {

        }
        try {
            stopTimer();
            // Removing pending 100 messages stops a tick queued before stopTimer from redrawing
            // after destroy.
            recommendHandler.removeMessages(100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Safe to call repeatedly: startTimer cancels the previous task before scheduling a new
        // one, so resumes do not stack tasks.
        startTimer();
    }

    public final void randomRecommendNum() {
        if (null == random) {
            random = new Random();
        }
        // nextInt(2500) yields 0 to 2499, giving 2500 to 4999.
        recommendNum = (2500 + random.nextInt(2500));
    }

    public final void startTimer() {
        if (null == refreshTimer) {
            refreshTimer = new Timer();
        }
        // Cancelling the old task keeps at most one refresh task running on the timer.
        if (null != refreshTimer && null != refreshTask) {
            refreshTask.cancel();
        }
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                if (null != recommendHandler) {
                    // nextInt(40) - 10 ranges from -10 to 29, so the count tends upward; for
                    // example, 3000 becomes anything from 2990 to 3029 on one tick.
                    recommendNum = recommendNum + (random.nextInt(40) - 10);
                    Message msg = new Message();
                    msg.what = 100;
                    recommendHandler.sendMessage(msg);
                }
            }
        };
        // Runs immediately, then every 5000 ms.
        refreshTimer.schedule(refreshTask, 0, 5000);

    }

    public final void stopTimer() {
        if (null != refreshTimer) {
            // A cancelled java.util.Timer cannot schedule again, so it is nulled and startTimer
            // builds a fresh one.
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }
        if (null != refreshTask) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    private void setRecommendNum(TextView textView) {
        if (null != textView) {
            // The string resource is formatted with the current count.
            String nameString = String.format(getResources().getString(R.string.recommend_num), recommendNum);
            int position = spanStart;
            //创建一个 SpannableStringBuilder对象
            SpannableStringBuilder sb = new SpannableStringBuilder(nameString);
            //设置字体颜色
            sb.setSpan(new ForegroundColorSpan(0xFFFF2E2E), position,
                    position + String.valueOf(recommendNum).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // AbsoluteSizeSpan with dip true means 23 dp. For 3012, both spans cover characters 6
            // to 10, the four digits.
            sb.setSpan(new AbsoluteSizeSpan(23, true), position,
                    position + String.valueOf(recommendNum).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(sb);
        }
    }

    /**
     * 输入框监听
     */
    public TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the field rather than s; both hold the same text after the change.
            String phoneNum = phoneEdit.getText().toString().trim();
            int phoneSize = 11;
            // Selected only at exactly 11 trimmed characters; the click handler still repeats the
            // check.
            if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == phoneSize) {
                setSelected(R.id.tv_next_step, true);
            } else {
                setSelected(R.id.tv_next_step, false);
            }
            // The clear icon is visible only while there is non-blank text.
            cancelInputIcon.setVisibility(TextUtils.isEmpty(phoneNum) ? GONE : VISIBLE);
        }
    };

}
