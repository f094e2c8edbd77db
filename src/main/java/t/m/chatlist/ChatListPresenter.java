/*
 * Presents the chat list: it pages ChatListDM rows in and out on a background executor and sends
 * every UI refresh back to the main thread, loads header menus, banners and permission notices
 * from remote APIs, and reacts to socket pushes under the "interaction" and "family" keys. The
 * shared menus list is filled by loadMenus, loadBanners and updateVisitorMenu; a Menu carrying the
 * banners list is kept at index 0, and the visitor menu is inserted after it when present. The
 * loading flag lets only one next-page fetch be queued at a time. Socket registration in the
 * constructor is paired with unregistration in onDestroy, and most remote results pass
 * checkCallbackData before the view is touched.
 */
package t.m.chatlist;

import socket.MentionHelper;
import socket.SocketHelper;

import app.chatlist.view.ChatListView;

import widget.BaseView;

import app.api.AppDataApi;
import app.api.ChatRequests;
import app.api.GroupChatRequests;
import app.api.ServerApi;
import app.api.ServiceLocator;
import app.api.ServiceProvider;

import executor.ExecutorHolder;

import com.app.presenter.BasePresenter;

import android.text.TextUtils;

import com.app.model.BaseRuntimeData;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.BannerListP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.MenuListP;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.MemberGroup;
import com.app.model.protocol.bean.Menu;
import com.app.model.protocol.bean.OnlineMatching;
import com.app.model.protocol.bean.PurviewNotify;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;
import com.app.util.SPManager;
import com.app.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatListPresenter extends BasePresenter implements MentionHelper {

    /**
     * Static, so one value is shared by every presenter instance; showCity simply returns it.
     */
    public static boolean enabled = true;

    public ChatListView view;
    /**
     * True while a next-page fetch is queued or has come back with nextPage() false; loadNextPage
     * returns early while it is set.
     */
    public boolean loading = false;
    /**
     * Header entries shown above the chats; index 0 may be a holder Menu whose only content is the
     * banner list.
     */
    public List<Menu> menus;
    public MenuListP menuList;
    /**
     * This same list instance is handed to Menu.setBanner for the banner holder, and loadBanners
     * clears and refills it rather than replacing it.
     */
    public List<Banner> banners;
    public ChatRequests requestApi;
    public ViewMode mode = ViewMode.MAIN;
    public AppDataApi bannerApi;
    public ServerApi matchingApi;
    public GroupChatRequests groupApi;
    /**
     * Last successful permission notice; closePurviewSetting does nothing until one has been
     * stored.
     */
    public PurviewNotify purviewNotify;

    public ChatListPresenter(ChatListView view) {
        this.view = view;
        menus = new ArrayList<>();
        banners = new ArrayList<>();
        requestApi = ServiceLocator.wishApi();
        bannerApi = ServiceLocator.callApi();
        matchingApi = ServiceLocator.roomApi();
        groupApi = ServiceLocator.messageApi();
        ServiceLocator.messageApi();
        // Both keys route pushes to onMessage; onDestroy removes them by class, so they must stay
        // registered under ChatListPresenter.class.
        SocketHelper.getInstance().register(ChatListPresenter.class, "interaction",false, this);
        SocketHelper.getInstance().register(ChatListPresenter.class, "family",false, this);
    }

    public enum ViewMode {
        DIALOG, MAIN
    }

    public int getCount() {
        return ChatListDM.size();
    }

    public boolean isDialogMode() {
        return mode == ViewMode.DIALOG;
    }

    @Override
    public void onMessage(String key, List value) {
        // Only the first element of value is read and cast, so each push is expected to carry at
        // least one item of the matching type.
        if (TextUtils.equals(key, "interaction")) {
            InterAction interAction = (InterAction) value.get(0);
            // Visitor interactions update the visitor row in the header menus instead of being
            // shown as a separate interaction.
            if (interAction.isVisitor()) {
                updateVisitorMenu(interAction);
            } else {
                view.showInterAction(interAction);
            }

        } else if (TextUtils.equals(key, "family")) {
            MemberGroup familyInfo = (MemberGroup) value.get(0);
            // Kick, disband and join all trigger the same full menu reload; any other family event
            // is ignored.
            if (familyInfo.isKick()) {
                loadMenus();

            } else if (familyInfo.isDisband()) {
                loadMenus();
            } else if (familyInfo.isJoin()) {
                loadMenus();
            }
        }
    }

    public boolean isMainMode() {
        return mode == ViewMode.MAIN;
    }

    /**
     * Unknown actions fall through with no effect, as does a null chat.
     */
    public void onChatAction(String action, ChatListDM chat) {
        if (chat == null) {
            return;
        }
        if (TextUtils.equals(action, "cancel_top")) {
            chat.setToTop(false);
            view.showToast("取消置顶成功");
        } else if (TextUtils.equals(action, "set_top")) {
            // A chat whose status is 1 is not pinned and no toast is shown.
            if (chat.getStatus() == 1) {
                return;
            }
            chat.setToTop(true);
            view.showToast("置顶成功");
        } else if (TextUtils.equals(action, "check")) {
            checkSecretlySee(chat);
        } else if (TextUtils.equals(action, "delete_chat")) {
            // This only hands the chat to the view; local and remote deletion are done by
            // deleteChat.
            view.onChatUpdated(chat);
        }
    }

    public MenuListP getMenuList() {
        return menuList;
    }

    /**
     * Uploads on a plain new thread, so sendMatchingMessages, and the forward request it starts,
     * begin on that worker thread with the uploaded URL as the message key.
     */
    public void uploadAndSend(final String filePath, final int type, final OnlineMatching matchingInfo) {
        view.showProgress(R.string.loading, false, true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String fileOssUrl = ServiceLocator.uploadApi().uploadFile(filePath, "user");
                MLog.i("ansen", "fileOssUrl:" + fileOssUrl);
                // A null or empty URL counts as a failed upload; the view calls are posted to the
                // main thread because this code runs on the worker thread.
                if (TextUtils.isEmpty(fileOssUrl)) {
                    ExecutorHolder.getInstance().forMainThreadTasks().execute(new Runnable() {
                        @Override
                        public void run() {
                            view.requestDataFinish();
                            view.showToast("发送失败！");
                        }
                    });
                    return;
                }
                sendMatchingMessages(fileOssUrl, type, matchingInfo);
            }
        }).start();
    }

    public void loadMenusIfEmpty() {
        if (menus == null || menus.isEmpty()) {
            loadMenus();
        }
    }

    public void openChat(ChatListDM chat) {
        view.onChatTopChanged(chat);
    }

    /**
     * Trims the tail of the loaded rows once the visible position is far from the end. Example
     * with the normal sizes: 400 rows and pos 100 give 300, not below 200, so removeAfter(400 -
     * 150 = 250) runs; pos 250 gives 150 and returns unchanged. Debug builds use 15 and 20.
     */
    public void prePage(final int pos) {
        // Cleared even when nothing is trimmed, so a later loadNextPage can fetch again.
        loading = false;
        int size = 150;
        int maxSize = 200;
        if (MLog.debug) {
            size = 15;
            maxSize = 20;
        }
        if (ChatListDM.size() - pos < maxSize) {
            return;
        }
        MLog.i("chatlist", "prePage,count:" + ChatListDM.size() + ",pos" + pos);
        ChatListDM.removeAfter(ChatListDM.size() - size);
        refreshChatList();
    }

    /**
     * Fetches only when the position is within 20 rows of the end. Example: 100 rows and pos 85
     * leave 15, so a fetch is queued; pos 70 leaves 30, so the flag is cleared and nothing
     * happens.
     */
    public void loadNextPage(final int pos) {
        if (ChatListDM.size() - pos > 20) {
            loading = false;
            return;
        }
        if (loading) {
            return;
        }
        loading = true;
        MLog.i("chatlist", "count:" + ChatListDM.size() + ",nextPage:" + pos);
        ExecutorHolder.getInstance().forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                // When nextPage() returns false the flag stays set, blocking further fetches until
                // a far-from-end call, prePage or reloadFirstPage clears it.
                if (ChatListDM.nextPage()) {
                    loading = false;
                }
                // Called from the background executor, so refreshChatList re-posts itself to the
                // main thread.
                refreshChatList();
            }
        });
    }

    /**
     * Resets paging state before the background reload so a stale loading flag cannot block the
     * next page after it.
     */
    public void reloadFirstPage() {
        loading = false;
        MLog.i("chatlist", "firstPage forBackgroundTasks before");
        ExecutorHolder.getInstance().forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                MLog.i("chatlist", "firstPage forBackgroundTasks");
                ChatListDM.firstPage();
                refreshChatList();
            }
        });
    }

    public void loadMenus() {
        // Dialog mode shows no header, so menus and banners are never fetched there.
        if (isDialogMode()) {
            return;
        }

        requestApi.loadMenus(new RequestDataCallback<MenuListP>() {
            @Override
            public void dataCallback(MenuListP p) {
                if (!checkCallbackData(p, true)) {
                    return;
                }
                if (p.isSuccess()) {
                    // The list is cleared before refilling, so a success with a null list leaves
                    // it empty.
                    menus.clear();
                    if (p.getList() != null) {
                        menus.addAll(p.getList());
                        MLog.d("shizhe", menus.toString());
                    }
                    // When the server's first menu carries no banner, a holder Menu is prepended
                    // with the shared banners list, even if that list is still empty; loadBanners
                    // fills it later.
                    if (menus.size() > 0) {
                        Menu first = menus.get(0);
                        if (first.getBanner() == null) {
                            Menu menu = new Menu();
                            menu.setBanner(banners);
                            menus.add(0, menu);
                        }
                    }
                    view.showLoading();
                    // Stored for getMenuList only after menus has been rebuilt.
                    menuList = p;
                    view.showMenu(p);
                } else {
                    view.showToast(p.getError_reason());
                }
            }
        });
    }

    public List<Menu> getMenuItems() {
        return menus;
    }

    public void loadBanners() {
        if (isDialogMode()) {
            return;
        }
        bannerApi.fetchBanners("chat", new RequestDataCallback<BannerListP>() {
            @Override
            public void dataCallback(final BannerListP banners) {
                if (!checkCallbackData(banners, true)) {
                    return;
                }
                // A response counts only when it succeeds with at least one banner; anything else
                // shows the server's error text.
                if (banners != null && banners.isSuccess()
                        && banners.getBanners() != null && banners.getBanners().size() > 0) {
                    ChatListPresenter.this.banners.clear();
                    ChatListPresenter.this.banners.addAll(banners.getBanners());
                    // The holder is added only when index 0 has none, so whichever of loadMenus
                    // and loadBanners answers first, these two add a single holder at the front.
                    if (menus.isEmpty() || menus.get(0).getBanner() == null) {
                        Menu menu = new Menu();
                        menu.setBanner(ChatListPresenter.this.banners);
                        menus.add(0, menu);
                    }
                    view.showBanners(banners.getBanners());
                } else {
                    view.showToast(banners.getError_reason());
                }
            }
        });
    }

    public void loadPurviewNotify(int operateType, int type) {
        bannerApi.fetchPermissionNotify(operateType, type, new RequestDataCallback<PurviewNotify>() {
            @Override
            public void dataCallback(final PurviewNotify result) {
                if (!checkCallbackData(result, true)) {
                    return;
                }
                if (result.isSuccess()) {
                    purviewNotify = result;
                    view.showPurviewNotify(purviewNotify);
                } else {
                    view.showToast(result.getError_reason());
                }

            }
        });
    }

    public PurviewNotify getPurviewNotify() {
        return purviewNotify;
    }

    /**
     * The close type is "meet" when the stored notice links to the meet permission setting scheme,
     * otherwise "chatlist".
     */
    public void closePurviewSetting(int wishId) {
        String closeType = "chatlist";
        if (purviewNotify == null) {
            return;
        }
        String url = purviewNotify.getClient_url();
        if (!TextUtils.isEmpty(url) && url.startsWith("app://meet_permission_setting")) {
            closeType = "meet";
        }

        ServiceProvider.getAppConfigService().updateSetting(BaseRuntimeData.getInstance().getUserId(), "close_purview_setting", closeType,wishId, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP generalResultP) {
                // The response is passed on to the base callback and not otherwise used.
                super.dataCallback(generalResultP);
            }
        });
    }

    public void loadOnlineMatching() {
        matchingApi.startOnlineMatching(matchingCallback);
    }

    /**
     * One shared callback object for every matching request, built with this presenter as its
     * argument.
     */
    public RequestDataCallback<OnlineMatching> matchingCallback = new RequestDataCallback<OnlineMatching>(this) {
        @Override
        public void dataCallback(final OnlineMatching result) {
            if (!checkCallbackData(result, true)) {
                return;
            }
            if (result.isSuccess()) {
                view.showOnlineMatching(result);
            } else {
                view.showToast(result.getError_reason());
            }
        }
    };


    /**
     * The scan keeps the last menu flagged as visitor. A new visitor menu goes to index 1 when
     * index 0 is a banner holder, otherwise to index 0; an existing one only gets count, titles
     * and icon updated, keeping its type and click URL. showLoading is then called in both cases.
     */
    public final void updateVisitorMenu(InterAction interAction) {
        Menu visitorMenu = null;
        for (Menu menu : menus) {
            if (menu.isVisitor()) {
                visitorMenu = menu;
            }
        }
        if (visitorMenu == null) {
            Menu menu = new Menu();
            menu.setTip_num(interAction.getNum()); //更新访客数量
            menu.setTitle(interAction.getTitle()); //更新访客头部标记
            menu.setSub_title(interAction.getSub_title());
            menu.setType(interAction.getAction());
            menu.setClick_url(interAction.getClick_url());
            menu.setIcon(interAction.getAvatar_url()); //更新访客头像
            if (menus != null && menus.size() > 0) {
                if (menus.get(0).getBanner() == null) {
                    menus.add(0, menu);
                } else {
                    menus.add(1, menu);
                }
            } else {
                menus.add(0, menu);
            }

        } else {
            visitorMenu.setTip_num(interAction.getNum()); //更新访客数量
            visitorMenu.setTitle(interAction.getTitle()); //更新访客头部标记
            visitorMenu.setSub_title(interAction.getSub_title());
            visitorMenu.setIcon(interAction.getAvatar_url()); //更新访客头像
        }
        view.showLoading();
    }

    /**
     * 向匹配到的用户发送消息
     */
    public final void sendMatchingMessages(String key, int type, OnlineMatching matchingInfo) {
        // User ids are joined with commas; ids 7, 12 and 30 give "7,12,30". With no users nothing
        // is sent and the failure is reported at once.
        List<User> users = matchingInfo.getUsers();
        StringBuilder sb = new StringBuilder();
        if (users == null || users.isEmpty()) {
            view.showToast("发送失败");
            view.requestDataFinish();
            return;
        } else {
            for (int i = 0; i < users.size(); i++) {
                sb.append(users.get(i).getId());
                if (i != users.size() - 1) {
                    sb.append(",");
                }
            }
        }

        requestApi.forwardChat(sb.toString(), key, new RequestDataCallback<Chat>(this) {
            @Override
            public void dataCallback(Chat result) {
                // Progress is dismissed before the check, so it closes even when the result is
                // rejected.
                view.requestDataFinish();
                if (!checkCallbackData(result, true)) {
                    return;
                }
                view.hideLoading();
                // Any result that passes the check shows its error_reason text as the toast.
                view.showToast(result.getError_reason());
            }
        });
    }


    public ChatListDM getChat(int position) {
        return ChatListDM.get(position);
    }

    public final void deleteRemoteChat(String relationId, String chatType) {
        // The callback is built with true and its body is empty, so the server's answer is not
        // used.
        requestApi.deleteChat(relationId, new RequestDataCallback<BaseProtocol>(true) {
            @Override
            public void dataCallback(BaseProtocol result) {
            }
        });
    }

    /**
     * If the abilities response has no secretly_see payload the view opens the chat directly;
     * otherwise the app controller shows that payload.
     */
    public void checkSecretlySee(final ChatListDM chat) {
        matchingApi.fetchAbilities(chat.getUserId(), "secretly_see", new RequestDataCallback<AbilitiesP>() {
            @Override
            public void dataCallback(AbilitiesP p) {
                if (!checkCallbackData(p, true)) {
                    return;
                }
                if (p.isSuccess()) {
                    if (p.getSecretly_see() == null) {
                        view.openSecretlySee(chat);
                    } else {
                        getAppController().showSecretlySee(p.getSecretly_see());
                    }
                } else {
                    view.showToast(p.getError_reason());
                }
            }
        });
    }

    public void deleteChat(ChatListDM chat) {
        if (chat == null) {
            return;
        }
        // The local row goes first; the remote id is the family id for family and family-tourist
        // chats and the user id otherwise.
        chat.delete();
        if (chat.isFamily() || chat.isFamilyTourist()) {
            deleteRemoteChat(String.valueOf(chat.getExtInfo().getFamily_id()), "family");
        } else {
            deleteRemoteChat(String.valueOf(chat.getUserId()), "user");
        }
        // Posts the integer 30 on the default EventBus after deletion.
        EventBus.getDefault().post(30);
    }

    /**
     * 清空所有聊天
     */
    public void clearAllChats() {
        // Both database tables and the in-memory list are wiped, then "-1" is sent as the remote
        // relation id and 10 is posted on the EventBus.
        ChatListDM.dbOperator().deleteAll();
        ChatMsgDM.dbOperator().deleteAll();
        ChatListDM.clear();
        view.setRefreshing(false);
        deleteRemoteChat("-1", null);
        EventBus.getDefault().post(10);
    }

    public void setMode(ViewMode mode) {
        this.mode = mode;
    }

    /**
     * The key concatenates with no separator: chat user 42 and current user 7 give
     * "lastContent427".
     */
    public String getLastContent(int chatUserId) {
        return SPManager.getInstance().getString("lastContent" + chatUserId + getUser().getId());
    }

    /**
     * Off the main thread it re-posts itself, so the second call takes the view branch on the main
     * thread.
     */
    public final void refreshChatList() {
        if (Util.isMainThread()) {
            view.requestDataFinish();
            view.setRefreshing(false);
        } else {
            ExecutorHolder.getInstance().forMainThreadTasks().execute(new Runnable() {
                @Override
                public void run() {
                    refreshChatList();
                }
            });
        }
    }

    @Override
    public void onStatusChanged(int stateCode) {
        MLog.e("message_status", "" + stateCode);
        // Code 0 reports loaded data, 4 and 5 show the network tip, 3 and 6 show the empty view;
        // every other code is only logged.
        switch (stateCode) {
            case 0:
                view.onDataLoaded();
                break;
            case 4:
            case 5:
                view.showOnlineCount(R.string.ws_connect_tip_net_bad);
                break;
            case 3:
            case 6:
                view.showEmptyView();
                break;
            default:
                break;

        }
    }

    /**
     * A successful group lookup opens the group chat through the router; a failure shows the error
     * text.
     */
    public void loadGroupChat(String chatId, final String chatType) {
        groupApi.loadGroupInfo(chatId, chatType, new RequestDataCallback<GroupChat>() {
            @Override
            public void dataCallback(final GroupChat groupChat) {
                if (!checkCallbackData(groupChat, true)) {
                    return;
                }
                if (groupChat.isSuccess()) {
                    getRouter().openGroupChat(groupChat);
                } else {
                    view.showToast(groupChat.getError_reason());
                }
            }
        });
    }

    /**
     * Both requests run at once and may answer in either order; see the index-0 checks in each
     * callback.
     */
    public void refreshHeaderData() {
        loadMenus();
        loadBanners();
    }

    public void refreshData() {
        reloadFirstPage();
    }

    public boolean showCity() {
        return enabled;
    }

    public void scrollToPosition(int position) {
        view.scrollToPosition(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every key registered under this class, matching the two registrations made in
        // the constructor.
        SocketHelper.getInstance().unregister(ChatListPresenter.class);
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
