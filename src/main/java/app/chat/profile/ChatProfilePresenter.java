/*
 * Holds the menu rows for another user's profile screen in chat and runs the server calls behind
 * them. The caller sets the user with setUser, then refreshFeedStatus fetches the feed ban state
 * and builds the rows, which the adapter reads through getMenu and getMenuCount. A row click only
 * stores selectedPosition and tells the view, and the toggle and update methods later use that
 * stored index to pick which row to retitle. Most server callbacks update the user or a row, call
 * view.notifyItemChanged, and show the response's error_reason as a toast.
 */
package app.chat.profile;

import widget.BaseView;

import android.text.TextUtils;

import app.api.ServerApi;
import app.api.ServiceLocator;

import com.app.model.dao.bean.ChatListDM;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.ChatProfileMenu;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import com.app.presenter.BasePresenter;

public class ChatProfilePresenter extends BasePresenter {
    public final ServerApi api;
    /**
     * Feed ban codes: 0 means allowed and 1 forbidden. The same numbers serve as the feed row's
     * status.
     */
    public int feedAllowedStatus = 0;
    public int feedForbiddenStatus = 1;
    public List<ChatProfileMenu> menus;
    /**
     * Index of the last clicked or toggled row. toggleBlack, toggleTop and updateRemark act on the
     * row it names, so it must be set before they run.
     */
    public int selectedPosition;
    public User user;
    public UserOptionP userOption;
    public ChatProfileView view;
    /**
     * Conversation entry for this user, or null when there is none; the top switch row is built
     * only when it is present.
     */
    public ChatListDM chatListItem;
    /**
     * Last feed ban status fetched by refreshFeedStatus, reused when setBlackState rebuilds the
     * rows.
     */
    public int feedStatus;
    /**
     * Pin codes: 1 means the conversation is pinned on top, 0 that it is not.
     */
    public int topOffStatus = 0;
    public int topOnStatus = 1;

    public ChatProfilePresenter(ChatProfileView view) {
        this.view = view;
        menus = new ArrayList<>();
        api = ServiceLocator.roomApi();
    }

    /**
     * Appends rows to menus without clearing it, so a rebuild must clear first, as setBlackState
     * does. Row order: avatar at 0, remark at 1, then the optional top, auth-invite and feed-ban
     * rows, then blacklist and report. Does nothing until setUser has run.
     */
    public void buildMenus(int status) {
        if (user == null) {
            return;
        }
        // Item types: 0 avatar row, 1 switch row, 2 plain row
        ChatProfileMenu cp = new ChatProfileMenu()
                .setKey("look_person_info")
                .setIv_avatar(this.user.getAvatar_url())
                .setTitle(this.user.getRemark())
                .setItemType(0);
        // The avatar row shows the remark and falls back to the nickname when the remark is empty.
        if (TextUtils.isEmpty(this.user.getRemark())) {
            cp.setTitle(this.user.getNickname());
        }
        menus.add(cp);
        cp = new ChatProfileMenu()
                .setKey("add_remark")
                .setTitle("添加备注名")
                .setItemType(2);
        menus.add(cp);
        if (chatListItem != null) {
            cp = new ChatProfileMenu()
                    .setKey("setting_top")
                    .setItemType(1)
                    .setStatus(topOffStatus);
            // The row's status is the state a toggle moves to. An unpinned chat gets the pin title
            // and status 1; a pinned one gets the unpin title and status 0, which the adapter
            // shows as checked.
            if (chatListItem.getStatus() != topOnStatus) {
                cp.setKey("setting_top").setTitle("消息置顶").setStatus(topOnStatus);
            } else {
                cp.setKey("setting_top").setTitle("取消置顶").setStatus(topOffStatus);
            }
            menus.add(cp);
        }

        if (!user.isRealAuthPerson()) {
            cp = new ChatProfileMenu()
                    .setKey("invitation_real_auth")
                    .setTitle("邀请对方认证")
                    .setItemType(2);
            menus.add(cp);
        }

        // The feed ban row appears only when the current user's noble level is above 7. A status
        // of -1, passed when the fetch failed, keeps the forbidden defaults; a status of 0
        // switches the title and status to the allowed pair.
        if (getCurrentUser().getNoble_level() > 7) {
            cp = new ChatProfileMenu()
                    .setKey("feed_forbidden")
                    .setTitle("封禁动态")
                    .setItemType(2)
                    .setStatus(feedForbiddenStatus);
            if (status == feedAllowedStatus) {
                cp.setTitle("解封动态").setStatus(feedAllowedStatus);
            }
            menus.add(cp);
        }

        cp = new ChatProfileMenu()
                .setKey("change_black")
                .setTitle("拉黑")
                .setItemType(2);
        // An already blacklisted user gets the remove-from-blacklist title instead.
        if (user.isBlacking()) {
            cp.setTitle("移除黑名单");
        }
        menus.add(cp);

        cp = new ChatProfileMenu()
                .setKey("report")
                .setTitle("举报")
                .setItemType(2);
        menus.add(cp);
        // Passes -1 instead of a row index after a full build.
        view.notifyItemChanged(-1);
    }

    public void requestUserAction(User user) {
        if (user == null) return;
        // Sends the user id as a string; on a response that passes the check, only the server's
        // error_reason is shown.
        api.inviteRealNameAuth(String.valueOf(user.getId()), new RequestDataCallback<BaseProtocol>(this) {

            @Override
            public void dataCallback(BaseProtocol res) {
                if (!checkCallbackData(res, true)) return;
                view.showToast(res.getError_reason());
            }
        });
    }


    public int getMenuCount() {
        return this.menus.size();
    }

    public void setSelectedPosition(int i) {
        this.selectedPosition = i;
        // Only stores the index and forwards it; the view decides what the row does.
        view.onSelectionChanged(this.selectedPosition);
    }

    public void setUser(User u) {
        this.user = u;
        // u must be non-null. A user with no conversation entry gets a null chatListItem and
        // therefore no top row.
        chatListItem = ChatListDM.findByUserId(u.getId());
    }

    public void unfollowUser() {
        view.showProgress();
        api.unfollowUser(
                this.user.getId(), new RequestDataCallback<BaseProtocol>() {
                    @Override
                    public void dataCallback(BaseProtocol thisClass) {
                        // Progress ends before the check, so it is dismissed even when the
                        // response fails the check.
                        view.requestDataFinish();
                        if (checkCallbackData(thisClass, true)) {
                            if (thisClass.isSuccess()) {
                                ChatProfilePresenter.this.user.setFollowing(false);
                                // Posts the updated user on the event bus so that other
                                // subscribers see the new follow state.
                                EventBus.getDefault().post(ChatProfilePresenter.this.user);
                                ChatProfilePresenter.this.view.onFollowChanged(ChatProfilePresenter.this.user);
                            }
                            // The toast shows error_reason after any response that passes the
                            // check, whether or not it succeeded.
                            view.showToast(thisClass.getError_reason());
                        }
                    }
                }
        );
    }

    /**
     * i is the row to retitle; through toggleBlack it is selectedPosition.
     */
    public void blockUser(final int i) {
        api.blockUser(
                this.user.getId(), new RequestDataCallback<GeneralResultP>() {
                    @Override
                    public void dataCallback(GeneralResultP thisClass) {
                        if (checkCallbackData(thisClass, true)) {
                            if (thisClass.isSuccess()) {
                                ChatProfilePresenter.this.user.setBlacking(true);
                                ChatProfilePresenter.this.menus.get(i).setTitle("移除黑名单");
                                ChatProfilePresenter.this.view.notifyItemChanged(i);
                            }
                            view.showToast(thisClass.getError_reason());
                        }
                    }

                }
        );
    }

    public void toggleFollow() {
        if (this.user == null) return;
        if (this.user.isFollowing()) {
            unfollowUser();
        } else {
            followUser();
        }
    }

    /**
     * The new title and status come from the requested status, not from the response: 0 marks the
     * row allowed, and any other value marks it forbidden.
     */
    public void updateFeedForbidden(final int status, final int position) {
        api.setDynamicBan(
                this.user.getId(), status, new RequestDataCallback<Dynamic>() {
                    @Override
                    public void dataCallback(Dynamic thisClass) {
                        if (checkCallbackData(thisClass, true)) {
                            if (thisClass.isSuccess()) {
                                if (status != feedAllowedStatus) {
                                    ChatProfilePresenter.this.menus.get(position).setTitle("动态封禁").setStatus(feedForbiddenStatus);
                                } else {
                                    ChatProfilePresenter.this.menus.get(position).setTitle("动态解封").setStatus(feedAllowedStatus);
                                }
                                ChatProfilePresenter.this.view.notifyItemChanged(position);
                            }
                            view.showToast(thisClass.getError_reason());
                        }
                    }

                }
        );
    }

    public void updateRemark(final String remark) {
        view.startRequestData();
        api.setUserRemark(
                String.valueOf(this.user.getId()), remark, new RequestDataCallback<BaseProtocol>(this) {
                    @Override
                    public void dataCallback(BaseProtocol thisClass) {
                        view.requestDataFinish();
                        if (checkCallbackData(thisClass, true)) {
                            if (thisClass.isSuccess()) {
                                ChatProfilePresenter.this.user.setRemark(remark);
                                // The new name goes to row selectedPosition - 1. With the remark
                                // row at index 1 selected, row 0, the avatar row, is retitled; at
                                // 0, no row changes. An empty remark falls back to the nickname,
                                // as in buildMenus.
                                if (selectedPosition > 0) {
                                    if (TextUtils.isEmpty(remark)) {
                                        ChatProfilePresenter.this.menus.get(ChatProfilePresenter.this.selectedPosition - 1).setTitle(ChatProfilePresenter.this.user.getNickname());
                                    } else {
                                        ChatProfilePresenter.this.menus.get(ChatProfilePresenter.this.selectedPosition - 1).setTitle(remark);
                                    }
                                    ChatProfilePresenter.this.view.notifyItemChanged(ChatProfilePresenter.this.selectedPosition - 1);
                                }
                            }
                            view.showToast(thisClass.getError_reason());
                        }
                    }
                }
        );
    }

    public void setBlackState(boolean b) {
        // Acts only while the user is not yet blacklisted. The rows are cleared and rebuilt so
        // that the blacklist title and every other row match the new flag.
        if (this.user != null && !this.user.isBlacking()) {
            this.user.setBlacking(b);
            EventBus.getDefault().post(this.user);
            this.menus.clear();
            // Users at level 7 or below get no feed row, so -1 is enough for them.
            if (getCurrentUser().getNoble_level() > 7) {
                buildMenus(feedStatus);
            } else {
                buildMenus(-1);
            }
        }
    }

    public void toggleBlack() {
        if (this.user == null) {
            return;
        }
        // Both paths retitle selectedPosition, which must point at the blacklist row.
        if (this.user.isBlacking()) {
            unblockUser(this.selectedPosition);
        } else {
            blockUser(this.selectedPosition);
        }
    }

    public void toggleTop() {
        if (chatListItem == null) {
            return;
        }
        // No api call is made here; the conversation entry is updated directly. Status 1 means
        // pinned, so the chat is unpinned and the selected row gets the pin title and status 1.
        // The opposite branch does the reverse.
        if (chatListItem.getStatus() == 1) {
            this.chatListItem.setToTop(false);
            this.view.showToast("取消置顶成功");
            this.menus.get(this.selectedPosition).setTitle("消息置顶").setStatus(topOnStatus);
        } else {
            this.chatListItem.setToTop(true);
            this.view.showToast("置顶成功");
            this.menus.get(this.selectedPosition).setTitle("取消置顶").setStatus(topOffStatus);
        }
        this.view.notifyItemChanged(this.selectedPosition);
    }

    public void unblockUser(final int position) {
        api.unblockUser(
                this.user.getId(), new RequestDataCallback<GeneralResultP>() {
                    @Override
                    public void dataCallback(GeneralResultP thisClass) {
                        if (checkCallbackData(thisClass, true)) {
                            if (thisClass.isSuccess()) {
                                ChatProfilePresenter.this.user.setBlacking(false);
                                ChatProfilePresenter.this.menus.get(position).setTitle("拉黑");
                                ChatProfilePresenter.this.view.notifyItemChanged(position);
                            }
                            view.showToast(thisClass.getError_reason());
                        }
                    }
                }
        );
    }

    public void followUser() {
        this.view.showProgress();
        api.followUser(
                this.user.getId(), new RequestDataCallback<BaseProtocol>() {
                    @Override
                    public void dataCallback(BaseProtocol thisClass) {
                        view.requestDataFinish();
                        if (checkCallbackData(thisClass, true)) {
                            // Success is judged here by error code 0 rather than by isSuccess.
                            if (thisClass.getError() == 0) {
                                ChatProfilePresenter.this.user.setFollowing(true);
                                EventBus.getDefault().post(ChatProfilePresenter.this.user);
                                ChatProfilePresenter.this.view.onFollowChanged(ChatProfilePresenter.this.user);
                            }
                            view.showToast(thisClass.getError_reason());
                        }
                    }

                }
        );
    }

    public void loadUserOption() {
        view.startRequestData();
        api.fetchUserOptions(
                "", new RequestDataCallback<UserOptionP>(this) {
                    @Override
                    public void dataCallback(UserOptionP thisClass) {
                        view.requestDataFinish();
                        // The result is cached in userOption only when it carries no error, so
                        // ensureUserOption can reuse it.
                        if (checkCallbackData(thisClass, false)
                                && thisClass.isErrorNone()) {
                            ChatProfilePresenter.this.userOption = thisClass;
                            ChatProfilePresenter.this.view.showUserOption(ChatProfilePresenter.this.userOption);
                        }
                    }
                }
        );
    }

    public ChatProfileMenu getMenu(int position) {
        // Returns null for indices outside 0 to size-1.
        if (position < 0 || position >= menus.size()) {
            return null;
        }
        return menus.get(position);
    }

    public User getUser() {
        return user;
    }

    /**
     * Loads the options once, then shows the cached copy on later calls.
     */
    public void ensureUserOption() {
        if (this.userOption == null) {
            loadUserOption();
        } else {
            this.view.showUserOption(this.userOption);
        }
    }

    public void refreshFeedStatus() {
        // Does nothing until a user is set. After a successful fetch, the status is stored and
        // used for the feed row; any other answer that passes the check builds with -1; a response
        // that fails the check builds no rows.
        if (user == null) return;
        api.fetchDynamicBanStatus(
                this.user.getId(), new RequestDataCallback<Dynamic>() {
                    @Override
                    public void dataCallback(Dynamic thisClass) {
                        if (checkCallbackData(thisClass, true)) {
                            if (thisClass.isSuccess()) {
                                ChatProfilePresenter.this.feedStatus = thisClass.getStatus();
                                ChatProfilePresenter.this.buildMenus(feedStatus);
                            } else {
                                ChatProfilePresenter.this.buildMenus(-1);
                            }
                        }
                    }
                }
        );
    }

    @Override
    public BaseView getView() {
        return this.view;
    }

}
