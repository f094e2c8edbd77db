/*
 * Loads a user's profile and pages through that user's dynamics, and also follows, blocks,
 * remarks, accosts, bans and starts calls. refresh fetches the user, binds it, clears the held
 * feeds and then loads the first page of dynamics. dynamicPage is sent as the page request and
 * replaced by each reply, and a null feed list marks the next reply as the first page. The loading
 * flag stops page requests from overlapping. Every callback drops its reply once destroy or
 * release has set the released flag. Follow, block, remark and ban change the local user only
 * after the server accepts, and startCall caches the abilities that findDialogButton searches.
 */
package detail;

import android.text.TextUtils;

import app.api.ServerApi;
import app.api.ServiceLocator;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.DynamicListP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.DialogButton;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.Ring;
import com.app.model.protocol.bean.User;
import com.app.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import dynamic.DynamicDataSource;
import widget.BaseView;

/**
 * Another user's (or one's own) profile: loads the user and the user's dynamics; follows, blocks,
 * remarks and accosts; starts a call.
 */
public class UserDetailPresenter extends BasePresenter implements DynamicDataSource {
    public ServerApi api;
    public UserDetailView view;
    /**
     * Set by loadUser or refresh; accost, call and ban use it even when user has not loaded.
     */
    public int userId;
    public User user;
    /**
     * Serves both as the next request's parameters and as the last reply's paging state.
     */
    public DynamicListP dynamicPage = new DynamicListP();
    public List<Dynamic> dynamics = new ArrayList<>();
    public AbilitiesP abilities;
    /**
     * True while a page request is in flight; further page loads are ignored until its reply
     * arrives.
     */
    public boolean loading;
    /**
     * Set by destroy() or release(); each callback checks it and drops its reply.
     */
    public boolean released;

    public UserDetailPresenter(UserDetailView view) {
        this.view = view;
        this.api = ServiceLocator.roomApi();
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public User getUser() {
        return user;
    }

    public User getLoginUser() {
        return RuntimeData.getInstance().getUser();
    }

    public AppController getDataStore() {
        return AppController.getInstance();
    }

    public void loadUser(int userId) {
        // Only the id is stored here; no request is made.
        this.userId = userId;
    }

    /**
     * Loads the user, then the first page of the user's dynamics.
     */
    public void refresh(int userId) {
        this.userId = userId;
        api.fetchUserDetail(String.valueOf(userId), new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User obj) {
                if (released) {
                    return;
                }
                view.requestDataFinish();
                if (checkCallbackData(obj, true)) {
                    user = obj;
                    view.bindUser(user);
                    // Null feeds make the next page reply clear the old dynamics rather than
                    // append to them.
                    dynamicPage.setFeeds(null);
                    loadDynamics();
                }
            }
        });
    }

    public void loadMoreDynamics() {
        // On the last page the view's request is still ended, so a load-more call always finishes.
        if (dynamicPage.isLastPaged()) {
            view.requestDataFinish();
        } else {
            loadDynamics();
        }
    }

    private void loadDynamics() {
        // A refresh that arrives during a load-more does not start a second request; it is
        // ignored.
        if (loading) {
            return;
        }
        loading = true;
        dynamicPage.setUserId(userId);
        api.searchDynamicList("/api/feeds/user", dynamicPage, new RequestDataCallback<DynamicListP>() {
            @Override
            public void dataCallback(DynamicListP obj) {
                // The flag is cleared before the released check, so a rejected reply does not
                // block later page loads.
                loading = false;
                if (released || !checkCallbackData(obj, true)) {
                    return;
                }
                // no feeds held: this is the first page
                if (dynamicPage.getFeeds() == null) {
                    dynamics.clear();
                }
                // With a first page of 10 and a second of 10, dynamics ends at 20 items, passed to
                // the view with the server's total.
                dynamicPage = obj;
                if (obj.getFeeds() != null) {
                    dynamics.addAll(obj.getFeeds());
                } else {
                    // An empty list replaces a null one, so a later page reply appends instead of
                    // clearing.
                    obj.setFeeds(new ArrayList<>());
                }
                view.onDynamicsLoaded(dynamics, obj.getTotal_entries());
            }
        });
    }

    @Override
    public List<Dynamic> getDynamics() {
        return dynamics;
    }

    @Override
    public Dynamic getDynamic(int position) {
        // An out-of-range position returns null; with three dynamics, position 5 gives null.
        return position >= 0 && position < dynamics.size() ? dynamics.get(position) : null;
    }

    public boolean isBlocked() {
        return user != null && user.isBlacking();
    }

    public void toggleFollow() {
        if (user == null) {
            return;
        }
        RequestDataCallback<BaseProtocol> callback = new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol obj) {
                if (!released && checkCallbackData(obj, true)) {
                    // The local flag is flipped rather than read back from the server.
                    user.setFollowing(!user.isFollowing());
                    view.updateFollowState(user);
                    view.showToast(obj.getError_reason());
                }
            }
        };
        if (user.isFollowing()) {
            api.unfollowUser(user.getId(), callback);
        } else {
            api.followUser(user.getId(), callback);
        }
    }

    public void toggleBlack() {
        if (user == null) {
            return;
        }
        RequestDataCallback<GeneralResultP> callback = new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP obj) {
                if (!released && checkCallbackData(obj, true)) {
                    user.setBlacking(!user.isBlacking());
                    view.showToast(obj.getError_reason());
                }
            }
        };
        if (user.isBlacking()) {
            api.unblockUser(user.getId(), callback);
        } else {
            api.blockUser(user.getId(), callback);
        }
    }

    public void saveRemark(String remark) {
        // A remark equal to the current one, nulls included, sends no request.
        if (user == null || TextUtils.equals(user.getRemark(), remark)) {
            return;
        }
        api.setUserRemark(String.valueOf(user.getId()), remark, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol obj) {
                if (!released && checkCallbackData(obj, true)) {
                    user.setRemark(remark);
                    view.onRemarkSaved(user);
                }
            }
        });
    }

    public void startAccost() {
        // This uses the stored id, so it works before user has loaded.
        api.accostUser("user_detail", userId, new RequestDataCallback<Ring>() {
            @Override
            public void dataCallback(Ring obj) {
                if (!released && checkCallbackData(obj, true)) {
                    view.showToast(obj.getError_reason());
                }
            }
        });
    }

    /**
     * Asks the server how this user can be called; the view offers the ways it gives.
     */
    public void startCall() {
        api.fetchAbilities(userId, "user_detail", new RequestDataCallback<AbilitiesP>() {
            @Override
            public void dataCallback(AbilitiesP obj) {
                if (!released && checkCallbackData(obj, true)) {
                    abilities = obj;
                    view.onAbilitiesLoaded(obj);
                }
            }
        });
    }

    public DialogButton findDialogButton(String type) {
        // Returns the first button whose type matches, or null when abilities have not loaded or
        // no button matches.
        if (abilities != null && abilities.getDialog() != null) {
            for (DialogButton button : abilities.getDialog()) {
                if (TextUtils.equals(type, button.getType())) {
                    return button;
                }
            }
        }
        return null;
    }

    public void onDialogButtonClick(DialogButton button, boolean confirmed) {
        getRouter().handleTipPopup(button.getTip_popup());
    }

    public void callByType(String type) {
        getRouter().startCall(userId, type);
    }

    public void openGuard(String url) {
        getRouter().openUrl(url);
    }

    /**
     * A noble's menu: whether the user may post dynamics decides the ban item.
     */
    public void openNobleDetail() {
        if (user != null) {
            // The user's no-feed flag decides the ban item of the popup.
            view.showForbidPopup(user.getIs_no_feed());
        }
    }

    public void setForbidden(int isNoFeed) {
        api.setDynamicBan(userId, isNoFeed, new RequestDataCallback<Dynamic>() {
            @Override
            public void dataCallback(Dynamic obj) {
                if (!released && checkCallbackData(obj, true)) {
                    // On success the requested value is written onto the loaded user.
                    user.is_no_feed = isNoFeed;
                    view.showToast(obj.getError_reason());
                }
            }
        });
    }

    public void requestFreeChatNum() {
        if (user != null) {
            view.showFreeChatPrompt(user.getShowName());
        }
    }

    /**
     * A tap on the voice intro's like count; liking a voice intro has no server call in this app.
     */
    public void onVoiceClick() {
    }

    public void destroy() {
        // After this, in-flight callbacks return without touching the view; release() has the same
        // effect.
        released = true;
    }

    public void release() {
        released = true;
    }
}
