/*
 * Holds the state behind the chat settings screen for one other user and turns it into rows for
 * the adapter. bindUser is the central step: it stores the user, looks up the local chat list
 * record, rebuilds the rows and tells the view to refresh. Follow, blacklist and remark actions
 * call the server API and, on success, update the user object and call bindUser again so the rows
 * reflect it, while the top toggle changes only the local record. User options are loaded on
 * demand and cached after a successful load.
 */
package app.chat.setting;

import widget.BaseView;
import com.app.presenter.BasePresenter;

import android.text.TextUtils;

import app.api.ServerApi;
import app.api.ServiceLocator;

import com.app.model.BaseRuntimeData;
import com.app.model.ItemBean;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.User;
import com.draviria.chat.R;

import java.util.ArrayList;
import java.util.List;

public class ChatSettingPresenter extends BasePresenter {

    public SettingView view;
    public List<ItemBean> items;
    public ServerApi userApi;
    public User user;
    /**
     * Local chat list record for this user, or null when none exists; the top row and toggleTop
     * both depend on it.
     */
    public ChatListDM chatListData;
    /**
     * Cached result of loadUserOption; stays null until a load succeeds.
     */
    public UserOptionP userOption;

    public ChatSettingPresenter(SettingView chatPrivateView) {
        super();
        this.view = chatPrivateView;
        items = new ArrayList<>();
        userApi = ServiceLocator.roomApi();
    }

    /**
     * Needs a bound user; picks the call by the current blacklist flag, and the flag changes only
     * when the server reports success.
     */
    public void toggleBlacklist() {
        if (user.isBlacking()) {
            //黑名单
            removeFromBlacklist();
        } else {
            addToBlacklist();
        }
    }


    public void toggleFollow() {
        if (user == null) return;
        if (user.isFollowing()) {
            unfollowUser();
        } else {
            followUser();
        }
    }

    //取消关注
    public void unfollowUser() {
        // Success here means getError() == 0; the server's reason text is shown either way once
        // checkResponse passes.
        userApi.unfollowUser(user.getId(), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol object) {
                if (!checkResponse(object, true)) {
                    return;
                }
                view.showToast(object.getError_reason());
                if (object.getError() == 0) {
                    user.setFollowing(false);
                    view.updateFollowState(false);
                    bindUser(user);
                }
            }
        });
    }


    //关注
    public void followUser() {
        // updateFollowState lets the view change its own follow control, while bindUser rebuilds
        // the rows from the updated user.
        userApi.followUser(user.getId(), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol object) {
                if (!checkResponse(object, true)) {
                    return;
                }
                view.showToast(object.getError_reason());
                if (object.getError() == 0) {
                    user.setFollowing(true);
                    view.updateFollowState(true);
                    bindUser(user);
                }
            }
        });
    }

    /**
     * 绑定用户
     */
    public void bindUser(User user) {
        // Each call clears and rebuilds the list, so calling it again after any change yields the
        // current rows.
        this.user = user;
        chatListData = ChatListDM.findByUserId(user.getId());
        items.clear();
        // The info row shows the remark when non-empty, else the nickname; e.g. a null remark with
        // nickname set gives the nickname.
        items.add(new ItemBean(user.getAvatar_url(), TextUtils.isEmpty(user.getRemark())?user.getNickname():user.getRemark(), "user_info"));
        items.add(new ItemBean(getStringRes(R.string.add_remark), "add_remark"));
        // The top row is added only when a local chat record exists, so the list holds from four
        // rows (info, remark, blacklist, report) up to six.
        if (chatListData != null) {
            items.add(new ItemBean(chatListData.isTop(), getStringRes(R.string.open_top)
                    , "setting_top"));
        }

        // The invitation row appears only for users not real-name verified, so its flag argument
        // is always false here.
        if (!user.isRealAuthPerson()){
            items.add(new ItemBean(user.isRealAuthPerson(), "邀请对方认证"
                    , "invitation_real_auth"));
        }
        // The label names the action a tap will take: removal when already blacklisted, adding
        // otherwise.
        items.add(new ItemBean(getStringRes(user.isBlacking() ? R.string.remove_black_list : R.string.pull_black), "change_black"));
        items.add(new ItemBean(getStringRes(R.string.report), "report"));
        view.refreshList();
    }


    /**
     * 置顶
     */
    public void toggleTop(int position) {
        // Works only on the local record, with no server call; a status of 1 counts as pinned, and
        // any other value is treated as unpinned and gets pinned.
        if (chatListData == null) return;
        if (chatListData.getStatus() == 1) {
            //取消置顶
            chatListData.setToTop(false);
            view.showToast("取消置顶成功");
            // The position is passed through so the view can update just that row's switch.
            view.updateTopState(position,false);
        } else {
            chatListData.setToTop(true);
            view.showToast("置顶成功");
            view.updateTopState(position,true);
        }
    }



    /**
     * 修改远程备注名称
     */
    public void updateRemark(final String remark) {
        // Skips the request with no user or an unchanged remark; TextUtils.equals treats two nulls
        // as equal.
        if (user == null) return;
        if (TextUtils.equals(user.getRemark(), remark)) return;
        view.startRequestData();

        userApi.setUserRemark(String.valueOf(user.getId()), remark, new RequestDataCallback<BaseProtocol>(this) {
            @Override
            public void dataCallback(BaseProtocol baseProtocol) {
                // The loading state ends before the response is checked, so it is cleared even for
                // a rejected response.
                view.requestDataFinish();
                if (!checkResponse(baseProtocol, true)) {
                    return;
                }
                if (baseProtocol.isSuccess()) {
                    // The remark is stored and the rows rebuilt only on success, so the info row
                    // title switches to the new remark.
                    user.setRemark(remark);
                    bindUser(user);
                }

                view.showToast(baseProtocol.getError_reason());
            }

        });


    }

    /**
     * 发送实名认证邀请
     */
    public void sendRealAuthInvitation() {
        if (user == null) return;
        // Only the server's reason text is shown; no local state changes.
        userApi.inviteRealNameAuth(String.valueOf(user.getId()), new RequestDataCallback<BaseProtocol>(this) {
            @Override
            public void dataCallback(BaseProtocol baseProtocol) {
                if (!checkResponse(baseProtocol, true)) {
                    return;
                }
                view.showToast(baseProtocol.getError_reason());
            }
        });
    }

    /**
     * 加入黑名单
     */
    public void addToBlacklist() {
        // Needs a bound user; on success the flag is set and bindUser relabels the blacklist row.
        userApi.blockUser(user.getId(), new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP object) {
                if (!checkResponse(object, true)) {
                    return;
                }
                if (object.isSuccess()) {
                    user.setBlacking(true);
                    bindUser(user);
                }
                view.showToast(object.getError_reason());
            }
        });
    }

    /**
     * 移除黑名单
     */
    public void removeFromBlacklist() {
        // Same flow as addToBlacklist with the flag cleared on success.
        userApi.unblockUser(user.getId(), new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP object) {
                if (!checkResponse(object, true)) {
                    return;
                }
                if (object.isSuccess()) {
                    user.setBlacking(false);
                    bindUser(user);
                }
                view.showToast(object.getError_reason());
            }
        });
    }

    /**
     * 加载用户设置
     */
    public void loadUserOption()
    {
        view.startRequestData();
        userApi.fetchUserOptions("", new RequestDataCallback<UserOptionP>(this) {
            @Override
            public void dataCallback(UserOptionP object) {
                view.requestDataFinish();
                // A failed or error response leaves userOption null, so the next openUserOption
                // tries loading again.
                if(!checkResponse(object, false) || !object.isErrorNone())
                    return;
                userOption = object;
                view.showUserOption(userOption);
            }
        });
    }

    /**
     * 打开用户设置
     */
    public void openUserOption() {
        // Reads the cache once into a local; when it is empty, loadUserOption shows the options
        // itself after a successful load.
        UserOptionP userOption = this.userOption;
        if(userOption == null)
        {
            loadUserOption();
        }
        else
        {
            view.showUserOption(userOption);
        }
    }

    /**
     * 第几项
     */
    public ItemBean getItem(int pos) {
        // Any out-of-range position yields null instead of an exception, which the adapter checks
        // for.
        try {
            return items.get(pos);
        } catch (Exception e) {
            return null;
        }
    }

    public void setItem(int position, ItemBean itemBean) {
        // Unlike getItem, ArrayList.set throws IndexOutOfBoundsException for a position outside
        // the list.
        items.set(position, itemBean);
    }

    /**
     * 条数
     */
    public int countItems() {
        return items.size();
    }

    public User getCurrentUser() {
        return user;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public String getStringRes(int id) {
        try {
            // Any failure to resolve the string, such as a missing context, gives an empty string
            // instead of an exception.
            return BaseRuntimeData.getInstance().getContext().getString(id);
        } catch (Exception e) {
            return "";
        }
    }
}
