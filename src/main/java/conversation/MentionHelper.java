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
}
