package app.chat;

import android.view.View;

public class MainThreadHelper {

    /**
     * Runs r on the main thread after delayMillis.
     */
    public static void postDelayed(View view, Runnable r, long delayMillis) {
        view.postDelayed(r, delayMillis);
    }
}
