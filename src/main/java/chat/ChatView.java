/*
 * Declares the callbacks a chat screen implements so other code can drive it. These cover
 * rendering data such as the chat, users, interactions, red packets, the love tree, abilities and
 * banners; appending, inserting and removing messages and scrolling the list; and toggling input,
 * refresh, load-more, progress, dialogs, toasts and unread counts. Because it extends BaseView,
 * implementers also take on that interface's methods.
 */
package chat;

import widget.BaseView;

import android.view.View;

import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.LoveTree;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.User;

import java.util.List;

public interface ChatView extends BaseView {

	void showChat(Chat chat);

	void showUser(User user);

	void showInteraction(InterAction interAction);

	void showFollowState(User user);

	void setLoadMoreState(boolean hasMore, boolean isLoading);

	void showRedPacket(RedPacket redPacket, int status);

	void refreshList();

	void showLoveTree(LoveTree loveTree);

	void showAbilities(AbilitiesP abilitiesP, boolean isCupid);

	void showBanners(List<Banner> banners);

	void appendMessage(ChatMsgDM item);

	void clearInput();

	void scrollToBottom();

	void showPopupMenu(View anchorView, int flag);

	void setRefreshing(boolean refreshing);

	void setInputEnabled(boolean enabled);

	void showUnreadBadge(int count);

	void updateProgress(int progress, int resId);

	void scrollToPosition(int flag);

	void dismissDialog();

	void showUserProfile(User user);

	void insertMessage(ChatMsgDM item);

	void showQuickReplies();

	void getQuickRepliesSuccess();

	void removeMessageAt(int position);

	void showToast3(String toast);

	void setUnreadCount(int unreadCount);

}
