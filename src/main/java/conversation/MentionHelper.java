package conversation;

import com.syvenex.auchat.ChatAuWidget;

import java.util.List;

/**
 * Shows a chat's menu of actions (the dialog buttons the server offers) on its screen.
 */
public class MentionHelper {

    @SuppressWarnings("unchecked")
    public static void showActionMenu(ChatAuWidget widget, List list) {
        widget.showActionMenu(list);
    }

    private static final MentionHelper instance = new MentionHelper();

    /** The chat in normal mode lets go of its mentions when it closes; none are kept. */
    public static MentionHelper getInstance() {
        return instance;
    }

    public void clear() {
    }
}
