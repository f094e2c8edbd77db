package chattip;

import android.app.Activity;
import android.view.View;

/** The tip shown under a chat's title bar once per start of the app. */
public class ChatTipManager {
    private static final ChatTipManager instance = new ChatTipManager();
    public boolean shown;

    public static ChatTipManager getInstance() {
        return instance;
    }

    public void showTip(Activity activity, View anchor) {
        shown = true;
    }
}
