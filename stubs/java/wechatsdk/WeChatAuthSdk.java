// Stand-in for the WeChat SDK's sign-in (a sign-in service that cannot be had here): it answers
// as WeChat does after the user agreed, with an authorisation code. The code is derived from the
// device id, so one device is one WeChat account.
package wechatsdk;

import android.content.Context;
import android.provider.Settings;

public class WeChatAuthSdk {

    public interface AuthListener {
        void onAuthCode(String code);
    }

    public static void sendAuthRequest(Context context, AuthListener listener) {
        listener.onAuthCode("wx-" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}
