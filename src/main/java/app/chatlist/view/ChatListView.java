/*
 * Callbacks the chat list presenter uses to drive its screen: banners, loading and refresh state,
 * the empty state, unread and online counts, the menu, interaction and matching notices, per-chat
 * updates such as top status changes, and scrolling to a list position.
 */
package app.chatlist.view;

import widget.BaseView;

import com.app.model.dao.bean.ChatListDM;
import com.app.model.protocol.MenuListP;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.OnlineMatching;
import com.app.model.protocol.bean.PurviewNotify;

import java.util.List;

public interface ChatListView extends BaseView {
    void showBanners(List<Banner> banners);

    void onDataLoaded();

    void openSecretlySee(ChatListDM chat);

    void onChatTopChanged(ChatListDM chat);

    void showUnreadCount(int count);

    void showLoading();

    void hideLoading();

    void setRefreshing(boolean refreshing);

    void showEmptyView();

    void showMenu(MenuListP menu);

    void onChatUpdated(ChatListDM chat);

    void showInterAction(InterAction interAction);

    void showOnlineCount(int count);

    void showOnlineMatching(OnlineMatching onlineMatching);

    void showPurviewNotify(PurviewNotify purviewNotify);

    void scrollToPosition(int position);
}
