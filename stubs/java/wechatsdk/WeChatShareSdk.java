// Stand-in for the WeChat SDK's sharing (a service that cannot be had here): it takes what is
// shared to a friend (scene 0) or to the moments (scene 1) and answers as WeChat does after the
// user sent it. Nothing leaves the device.
package wechatsdk;

import android.content.Context;

public class WeChatShareSdk {
    public static final int SCENE_SESSION = 0;
    public static final int SCENE_TIMELINE = 1;

    public interface ShareListener {
        void onShareResult(boolean sent);
    }

    public static void shareWebPage(Context context, int scene, String title, String content, String url, ShareListener listener) {
        listener.onShareResult(url != null && !url.isEmpty());
    }

    public static void shareImage(Context context, int scene, String imageUrl, ShareListener listener) {
        listener.onShareResult(imageUrl != null && !imageUrl.isEmpty());
    }
}
