package dialogs;

import android.content.Context;

import com.app.dialog.ConfirmDialog;
import com.app.model.dao.bean.ChatListDM;

/**
 * Asks before a conversation is deleted from the chat list.
 */
public class ChatOperateDialog extends ConfirmDialog {

    public ChatOperateDialog(Context context, ChatListDM chat, ConfirmDialogListener listener) {
        super(context, "删除后将清空与" + chat.getShowName() + "的聊天记录", "delete_chat", listener);
    }
}
