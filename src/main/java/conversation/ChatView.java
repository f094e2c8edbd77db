package conversation;

import android.view.View;

import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.User;

import java.util.List;

import widget.BaseView;

/**
 * A one-to-one chat screen (review mode) as its presenter drives it.
 */
public interface ChatView extends BaseView {
    void onUserNameChanged(User user);

    void onUserInfoLoaded(User user);

    void onUserDetailLoaded(User user);

    void onChatUpdated(Chat chat);

    void onNewMessage(ChatMsgDM msg);

    void onActionMenu(List list);

    void onAvatarClick(int position);

    void onMessageClick(View view, int position);

    void clearContent();

    void onAbilities(AbilitiesP abilities, boolean multi);

    void refreshAll();

    /**
     * The messages changed: isSend after the user sent one, isReadMore after older ones came in.
     */
    void refresh(boolean isSend, boolean isReadMore);

    void onMessagesInserted(int start, int number);

    void onInteraction(InterAction interaction);

    void onItemChanged(int position);

    void openRedPacket(RedPacket redPacket, int position);
}
