package message;

import android.app.Activity;
import android.view.View;

/**
 * Where private messages that come in during a live room are announced: the room's screen and
 * its top bar.
 */
public class MessageHelper {
    private static final MessageHelper INSTANCE = new MessageHelper();

    public static MessageHelper getInstance() {
        return INSTANCE;
    }

    private Activity activity;
    private View anchorView;

    public void attach(Activity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
    }

    public Activity getActivity() {
        return activity;
    }

    public View getAnchorView() {
        return anchorView;
    }
}
