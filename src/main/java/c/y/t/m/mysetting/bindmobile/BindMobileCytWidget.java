/*
 * Binds a phone number in two steps: sendCode asks roomApi to text a code and starts a 60-second
 * countdown on the send button, and bind submits the number and code through bindPhone. Both
 * buttons share one listener, which first requires an 11-character number. On success the cached
 * RuntimeData user gets the number and the bound flag, and the screen closes.
 */
package c.y.t.m.mysetting.bindmobile;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import app.api.ServiceLocator;

import c.y.t.assemble.R;

import com.app.activity.BaseWidget;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.User;

import listener.BaseClickListener;

/**
 * Binds a phone to the account: the server sends an SMS code to the number, the code binds it.
 */
public class BindMobileCytWidget extends BaseWidget {
    private EditText mobileView, codeView;
    private CountDownTimer timer;
    /**
     * Set in onDestroy so that a late code reply neither touches views nor starts a timer.
     */
    private boolean destroyed;

    private final BaseClickListener clickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View v) {
            String mobile = mobileView.getText().toString().trim();
            // Only the length is checked, after trimming; e.g. "138 0000 0000" has 13 characters
            // and is refused.
            if (mobile.length() != 11) {
                showToast(R.string.input_right_mobile);
                return;
            }
            if (v.getId() == R.id.tv_send_code) {
                sendCode(mobile);
            } else if (v.getId() == R.id.tv_bind) {
                String code = codeView.getText().toString().trim();
                if (code.isEmpty()) {
                    showToast(R.string.input_sms_code);
                    return;
                }
                bind(mobile, code);
            }
        }
    };

    public BindMobileCytWidget(Context context) {
        super(context);
    }

    public BindMobileCytWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BindMobileCytWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_bind_mobile_cyt);
        mobileView = findViewById(R.id.et_mobile);
        codeView = findViewById(R.id.et_code);
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.tv_send_code, clickListener);
        setViewOnClick(R.id.tv_bind, clickListener);
    }

    private void sendCode(String mobile) {
        ServiceLocator.roomApi().sendSmsCode(mobile, "bind", 0, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol obj) {
                if (destroyed) {
                    return;
                }
                if (obj == null || !obj.isErrorNone()) {
                    showToast(obj == null ? "网络连接失败" : obj.getError_reason());
                    return;
                }
                showToast(R.string.sms_code_sent);
                // The button stays disabled until the countdown finishes, blocking repeat requests
                // meanwhile.
                findViewById(R.id.tv_send_code).setEnabled(false);
                // Cancelling an older timer keeps two countdowns from writing the same label.
                if (timer != null) {
                    timer.cancel();
                }
                timer = new CountDownTimer(60_000, 1000) {
                    @Override
                    public void onTick(long left) {
                        // onTick gets the milliseconds left, so 42,700 shows "42s".
                        setText(R.id.tv_send_code, (left / 1000) + "s");
                    }

                    @Override
                    public void onFinish() {
                        // Restores the original label and lets the user request a new code.
                        setText(R.id.tv_send_code, getString(R.string.get_sms_code));
                        findViewById(R.id.tv_send_code).setEnabled(true);
                    }
                }.start();
            }
        });
    }

    private void bind(String mobile, String code) {
        // Progress shows until the bind reply, which hides it first on every path.
        showProgress();
        ServiceLocator.roomApi().bindPhone(mobile, code, "bind", new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User obj) {
                hideProgress();
                // A refused or lost bind leaves the typed number and code in place for another
                // try.
                if (obj == null || !obj.isErrorNone()) {
                    showToast(obj == null ? "网络连接失败" : obj.getError_reason());
                    return;
                }
                // The cached user is updated locally from the typed number, not from the reply,
                // and stored back through setUser.
                User user = RuntimeData.getInstance().getUser();
                user.mobile = mobile;
                user.is_bind_mobile = true;
                RuntimeData.getInstance().setUser(user);
                showToast(R.string.bind_success);
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Cancelling stops onTick and onFinish from touching views after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
    }
}
