/*
 * Builds the chat-settings rows for one user and carries out each row's action against the server
 * API, then rebuilds the rows from the updated user. bindUser must be called first: it sets the
 * user and the local chat record that the actions read. Network callbacks update the shared user,
 * call bindUser again and show the server's message through the view; the remark and option
 * requests wrap the call in the view's loading indicator. User options are fetched once and cached
 * for later clicks.
 */
package app.chatsetting;

import app.api.ServerApi;
import app.api.ServiceLocator;

import android.text.TextUtils;

import com.app.model.BaseRuntimeData;
import com.app.model.ItemBean;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.User;
import com.syvenex.auchat.R;

import java.util.ArrayList;
import java.util.List;

import ui.BaseView;
import mvp.BasePresenter;

/**
 * 聊天设置中心处理逻辑
 */

public class ChatSettingPresenter extends BasePresenter {

    public ChatSettingView view;
    public User user;
    /**
     * Local chat record of the bound user; null when none exists, which hides the top-setting row
     * and makes toggleTop do nothing.
     */
    public ChatListDM chatRecord;
    /**
     * Row list the adapter reads by position; bindUser rebuilds it in full.
     */
    public List<ItemBean> items;
    public ServerApi api;
    /**
     * Options cached from the first successful loadUserOption; null until then.
     */
    public UserOptionP userOption;

    public ChatSettingPresenter(ChatSettingView view) {
        this.view = view;
        items = new ArrayList<>();
        api = ServiceLocator.roomApi();
    }

    public void bindUser(User user) {
        this.user = user;
        chatRecord = ChatListDM.findByUserId(user.getId());
        // Rows are rebuilt in a fixed order: info, remark, top setting, real-auth invite,
        // blacklist, report. The top row needs a chat record and the invite row needs an
        // unverified user, so the list holds 4 to 6 items; with both present, report sits at
        // position 5.
        items.clear();
        // The title prefers the remark; an empty or null remark falls back to the nickname.
        items.add(new ItemBean(user.getAvatar_url(),
                TextUtils.isEmpty(user.getRemark())?user.getNickname():user.getRemark(), "user_info"));
        items.add(new ItemBean(getString2(R.string.add_remark), "add_remark"));
        if (chatRecord != null) {
            items.add(new ItemBean(chatRecord.isTop(), getString2(R.string.open_top), "setting_top"));
        }
        if (!user.isRealAuthPerson()){
            items.add(new ItemBean(user.isRealAuthPerson(), "邀请对方认证", "invitation_real_auth"));
        }
        // The label follows the current block state, so it flips when bindUser runs after a
        // successful block or unblock.
        items.add(new ItemBean(getString2(user.isBlacking()?R.string.remove_black_list:
        R.string.pull_black),
                "change_black"));
        items.add(new ItemBean(getString2(R.string.report), "report"));

        view.refreshItems();
    }

    public void toggleTop(int position) {
        if (chatRecord == null) {
            return;
        }
        // Status 1 is treated as pinned: the record is flipped to the other state, a toast is
        // shown and the switch at this position is updated.
        if (chatRecord.getStatus() == 1) {
            chatRecord.setToTop(false);
            view.showToast("取消置顶成功");
            view.setTopState(position, false);
        } else {
            chatRecord.setToTop(true);
            view.showToast("置顶成功");
            view.setTopState(position, true);
        }
    }

    public void updateRemark(final String remark) {
        if (user == null) {
            return;
        }
        // TextUtils.equals treats two nulls as equal, so an unchanged remark sends no request.
        if (TextUtils.equals(user.getRemark(), remark)) {
            return;
        }
        view.startRequestData();
        api.setUserRemark(String.valueOf(user.getId()), remark, new RequestDataCallback<BaseProtocol>(this) {
            @Override
            public void dataCallback(BaseProtocol responseP) {
                viewOf(ChatSettingPresenter.this).requestDataFinish();
                // On success the remark is stored and the rows are rebuilt so the title shows it;
                // once the response passes the check, the server's message is shown either way.
                if (checkCallbackData(responseP, true)) {
                    if (responseP.isSuccess()) {
                        userOf(ChatSettingPresenter.this).setRemark(remark);
                        bindUser(userOf(ChatSettingPresenter.this));
                    }
                    viewOf(ChatSettingPresenter.this).showToast(responseP.getError_reason());
                }
            }
        });
    }
    public void inviteRealAuth() {
        //发送邀请
        if (user == null) {
            return;
        }
        // Sends the invite without a loading indicator; only the server's message is shown.
        api.inviteRealNameAuth(String.valueOf(user.getId()), new RequestDataCallback<BaseProtocol>(this) {
            @Override
            public void dataCallback(BaseProtocol responseP) {
                if (checkCallbackData(responseP, true)) {
                    viewOf(ChatSettingPresenter.this).showToast(responseP.getError_reason());
                }
            }
        });
    }

    public void blacklist() {
        api.blockUser(user.getId(), new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP responseP) {
                if (checkCallbackData(responseP, true)) {
                    // On success the local flag is set and bindUser rebuilds the rows, swapping
                    // the blacklist label.
                    if (responseP.isSuccess()) {
                        userOf(ChatSettingPresenter.this).setBlacking(true);
                        bindUser(userOf(ChatSettingPresenter.this));
                    }
                    viewOf(ChatSettingPresenter.this).showToast(responseP.getError_reason());
                }
            }
        });
    }

    public void unblacklist() {
        api.unblockUser(user.getId(), new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP responseP) {
                if (checkCallbackData(responseP, true)) {
                    if (responseP.isSuccess()) {
                        userOf(ChatSettingPresenter.this).setBlacking(false);
                        bindUser(userOf(ChatSettingPresenter.this));
                    }
                    viewOf(ChatSettingPresenter.this).showToast(responseP.getError_reason());
                }
            }
        });
    }

    /**
     * Chooses the request from the locally held block flag, which the callbacks change only on
     * success.
     */
    public void toggleBlacklist() {
        if (user.isBlacking()) {
            unblacklist();
        } else {
            blacklist();
        }
    }

    public void follow() {
        api.followUser(user.getId(), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol responseP) {
                if (checkCallbackData(responseP, true)) {
                    // Here the message is shown before the result is checked, and success means
                    // error code 0; the view's follow state and the rows are then refreshed.
                    viewOf(ChatSettingPresenter.this).showToast(responseP.getError_reason());
                    if (responseP.getError() == 0) {
                        userOf(ChatSettingPresenter.this).setFollowing(true);
                        viewOf(ChatSettingPresenter.this).setFollowState(true);
                        bindUser(userOf(ChatSettingPresenter.this));
                    }
                }
            }
        });
    }

    public void unfollow() {
        api.unfollowUser(user.getId(), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol responseP) {
                if (checkCallbackData(responseP, true)) {
                    viewOf(ChatSettingPresenter.this).showToast(responseP.getError_reason());
                    if (responseP.getError() == 0) {
                        userOf(ChatSettingPresenter.this).setFollowing(false);
                        viewOf(ChatSettingPresenter.this).setFollowState(false);
                        bindUser(userOf(ChatSettingPresenter.this));
                    }
                }
            }
        });
    }

    /**
     * Nothing happens until a user is bound.
     */
    public void toggleFollow() {
        if (user == null) {
            return;
        }
        if (user.isFollowing()) {
            unfollow();
        } else {
            follow();
        }
    }

    public int getItemCount() {
        return items.size();
    }

    public User getCurrentUser() {
        return user;
    }

    public ItemBean getItem(int postion) {
        // Any failure, such as an out-of-range position, yields null rather than throwing; the
        // adapter skips null rows.
        try {
            return items.get(postion);
        } catch (Exception e) {
            return null;
        }
    }

    public void setItem(int index, ItemBean itemBean) {
        // Replaces the row in place without refreshing the view; index must be within the current
        // list.
        items.set(index, itemBean);
    }

    public String getString2(int res) {
        try {
            // Falls back to an empty string when the runtime context or the resource lookup
            // throws.
            return BaseRuntimeData.getInstance().getContext().getString(res);
        } catch (Exception e) {
        }
        return "";
    }

    public void onSettingClick() {
        // The first click loads the options and shows them when they arrive; later clicks reuse
        // the cache.
        if (userOption == null) {
            loadUserOption();
        } else {
            view.showUserOption(userOption);
        }
    }

    public void loadUserOption() {
        view.startRequestData();
        api.fetchUserOptions("", new RequestDataCallback<UserOptionP>(this) {
            @Override
            public void dataCallback(UserOptionP responseP) {
                viewOf(ChatSettingPresenter.this).requestDataFinish();
                if (checkCallbackData(responseP, false)) {
                    // A response with an error leaves the cache null, so the next settings click
                    // asks again.
                    if (!responseP.isErrorNone()) {
                        return;
                    }
                    userOption = responseP;
                    view.showUserOption(userOption);
                }
            }
        });
    }
    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * These static accessors let the anonymous callbacks reach the presenter's current view, user
     * and options.
     */
    public static ChatSettingView viewOf(ChatSettingPresenter own) {
        return own.view;
    }

    public static UserOptionP userOptionOf(ChatSettingPresenter own) {
        return own.userOption;
    }
    public static User userOf(ChatSettingPresenter own) {
        return own.user;
    }
    public static UserOptionP setUserOptionOf(ChatSettingPresenter own, UserOptionP userOption) {
        own.userOption = userOption;
        return own.userOption;
    }
}
