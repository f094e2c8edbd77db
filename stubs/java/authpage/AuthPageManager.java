// Stand-in for the WeChat sign-in SDK (a sign-in service that cannot be had here). authorize
// answers as WeChat would after the user agreed: the callback gets the "wechat" result with the
// authorisation code, which is this device's id, so one device is one WeChat account.
package authpage;

import android.content.Context;
import android.provider.Settings;

import callback.AudioDownloadCallback;
import result.AudioLoadResult;

import com.google.gson.JsonObject;

public class AuthPageManager {
    private static AuthPageManager instance;
    private final Context context;
    private AudioDownloadCallback callback;
    private boolean cancelable;

    private AuthPageManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AuthPageManager getInstance(Context context) {
        if (instance == null) {
            instance = new AuthPageManager(context);
        }
        return instance;
    }

    public void setDialogCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCallbackListener(AudioDownloadCallback callback) {
        this.callback = callback;
    }

    public void authorize(AudioDownloadCallback callback) {
        setCallbackListener(callback);
        JsonObject data = new JsonObject();
        data.addProperty("code", "wx-" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        callback.onResult("app://wechat/auth", new AudioLoadResult(data));
    }
}
