/*
 * Callbacks a group chat screen implements so its presenter can render messages, menus, profiles,
 * group details, red packets, progress and input state. The presenter never has to touch views
 * directly.
 */
package app.groupchat2;

import widget.BaseView;

import android.view.View;

import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.MemberGroup;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.Televisions;
import com.app.model.protocol.bean.User;

import java.util.List;

public interface GroupChatView extends BaseView {
    void showChatMessage(Chat chat);

    void showDbMessage(ChatMsgDM msg);

    void showMessageList(List<Chat> messages);
    void showMessageMenu(int position, View anchor);

    void showSendingMessage(Chat chat);

    void mentionUser(User user);

    void showUserProfile(User profile);
    void showUserCard(User user);

    void showGroupInfo(MemberGroup group);
    void showMemberInfo(int vip, String origin, String bonus);
    void showUnreadCount(int unread);

    void showLoading();
    void hideLoading();
    void setInputEnabled(boolean enabled, boolean focus);
    void hideKeyboard();
    void scrollToBottom();
    void clearMessages();
    void showTelevision(Televisions msg);
    void showFailedMessage(Chat chat);
    void showRedPacket(RedPacket packet, int position);

    void setEmptyState(boolean isEmpty);
    void updateProgress(int flag, int progress);

    /**
     * The empty default makes this notification optional, so screens that ignore it need not
     * override it.
     */
    default void onViewNotify(int type, String text, String extra) {
    }

    void hideProgress();
}
