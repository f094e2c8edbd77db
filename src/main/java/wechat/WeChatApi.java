package wechat;

import android.content.Context;
import android.text.TextUtils;

import app.api.ServiceLocator;

import callback.AudioDownloadCallback;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.User;

import java.util.HashMap;
import java.util.Map;

import result.AudioLoadResult;
import wechatsdk.WeChatAuthSdk;

/**
 * WeChat sign-in: asks WeChat for an authorisation code and, in login mode, logs in with it
 * through the server; the callback then gets "app://users/login" with the user (the session is
 * stored; "app://relieve/cancellation" for an account in its deregistration cooling-off period),
 * or "app://users/login_failed" with the server's reason.
 */
public class WeChatApi {
    private static WeChatApi instance;
    private final Context context;
    private boolean loginMode = true;
    private AudioDownloadCallback callback;

    private WeChatApi(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized WeChatApi getInstance(Context context) {
        if (instance == null) {
            instance = new WeChatApi(context);
        }
        return instance;
    }

    public void setLoginMode(boolean loginMode) {
        this.loginMode = loginMode;
    }

    public void setDialogCancelable(boolean cancelable) {
        // WeChat's own page decides; nothing to keep here.
    }

    public void setCallbackListener(AudioDownloadCallback callback) {
        this.callback = callback;
    }

    public void authorize(AudioDownloadCallback cb) {
        callback = cb;
        WeChatAuthSdk.sendAuthRequest(context, code -> {
            Map<String, Object> data = new HashMap<>();
            data.put("code", code);
            if (!loginMode) {
                callback.onResult("app://wechat/auth", new AudioLoadResult(data));
                return;
            }
            ServiceLocator.roomApi().loginWithThirdParty(code, "", "wechat", "", new RequestDataCallback<User>() {
                @Override
                public void dataCallback(User user) {
                    if (user != null && user.isErrorNone()) {
                        RuntimeData.getInstance().setUser(user);
                        data.put("user", user);
                        // an account in its deregistration cooling-off period goes to the prompt to restore it
                        callback.onResult(TextUtils.equals("app://relieve/cancellation", user.getRedirect_url())
                                ? "app://relieve/cancellation" : "app://users/login", new AudioLoadResult(data));
                    } else {
                        data.put("reason", user == null ? "" : user.getError_reason());
                        callback.onResult("app://users/login_failed", new AudioLoadResult(data));
                    }
                }
            });
        });
    }
}
