package app.chat;

import android.app.Activity;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.Gift;

public class MainThreadHelper {

    /**
     * Runs r on the main thread after delayMillis.
     */
    public static void postDelayed(View view, Runnable r, long delayMillis) {
        view.postDelayed(r, delayMillis);
    }

    /**
     * Tells the screen in front that a gift was sent to the user (from: where it was sent).
     */
    public static void sendGift(Gift gift, String roomId, String from, int userId) {
        Activity activity = RuntimeData.getInstance().getCurrentActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).customBus(gift);
        }
    }

    /**
     * Runs r on the main thread with the view's next turn.
     */
    public static void post(View view, Runnable r) {
        view.post(r);
    }

    /**
     * Runs r at once on the main thread, or with the view's next turn from another thread.
     */
    public static void runOnMainThread(View view, Runnable r) {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            r.run();
        } else {
            view.post(r);
        }
    }
}
