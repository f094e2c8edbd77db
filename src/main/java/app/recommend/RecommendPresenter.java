/*
 * Pages through hot users, or through search results while a keyword is set, and collects them
 * into one list read by index. A null users field on the held UserListP marks a refresh, and pages
 * repeating the held page number are dropped. Each accepted page also pushes its tab menus to the
 * view. onPageLoaded accepts a page fetched elsewhere, with no repeat check and no
 * loading-indicator call, and records its expiry. recommendUser accosts a user and reports success
 * back by list position.
 */
package app.recommend;

import widget.BaseView;

import android.os.Handler;
import android.text.TextUtils;

import app.api.ServerApi;
import app.api.ServiceLocator;
import app.api.UserListRequests;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Ring;
import com.app.model.protocol.bean.User;

import com.app.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class RecommendPresenter extends BasePresenter {

    private UserListRequests recommendModel;
    private ServerApi userModel;
    private List<User> users;
    private UserListP userPage;
    private RecommendView view;
    /**
     * A null or empty keyword selects the hot list; any other value switches both refresh and
     * paging to search.
     */
    private String keyword;

    public RecommendPresenter(RecommendView recommendView) {
        view = recommendView;
        users = new ArrayList<>();
        userPage = new UserListP();
        recommendModel = ServiceLocator.recommendApi();
        userModel = ServiceLocator.roomApi();
    }

    public List<User> getUsers() {
        return users;
    }

    public UserListP getUserPage() {
        return userPage;
    }

    /**
     * Uses the same hot-or-search choice as refresh, so paging continues whichever list was last
     * loaded.
     */
    public void loadNextPage() {
        if (userPage.isLastPaged()) {
            finishLoadingDelayed();
        } else if (TextUtils.isEmpty(keyword)) {
            recommendModel.loadHotUsers(userPage, userListCallback);
        } else {
            recommendModel.searchUsers(keyword, userPage, userListCallback);
        }
    }

    public void refresh() {
        userPage.setUsers(null);
        if (TextUtils.isEmpty(keyword)) {
            recommendModel.loadHotUsers(userPage, userListCallback);
        } else {
            recommendModel.searchUsers(keyword, userPage, userListCallback);
        }
    }

    public User getUser(int i) {
        if (users == null || i < 0 || i >= users.size()) {
            return null;
        }
        return users.get(i);
    }

    private RequestDataCallback<UserListP> userListCallback = new RequestDataCallback<UserListP>(false, true, this) {
        @Override
        public void dataCallback(UserListP userListP) {
            view.requestDataFinish();
            if (!checkResult(userListP, true)) {
                return;
            }
            if (userListP.getError() == 0) {
                if (userPage.getUsers() == null) {
                    users.clear();
                }
                // This drops a reply whose page number equals the held page once a page is already
                // loaded, so a page is not appended twice.
                if (userPage.getUsers() != null && userPage.getCurrent_page() == userListP.getCurrent_page()) {
                    return;
                }
                userPage = userListP;
                if (userListP.getUsers() != null) {
                    users.addAll(userListP.getUsers());
                }
                // Tabs are pushed again with every accepted page, not only the first.
                view.showTabs(userListP.getTabs());
                view.showEmptyState(users.isEmpty());
            } else {
                view.showToast(userListP.getError_reason());
            }
        }
    };

    public void openUserAt(int i) {
        User user = getUser(i);
        if (user == null) {
            return;
        }
        view.openUserDetail(user);
    }

    /**
     * This only stores the keyword. Call refresh() afterwards to reload with it.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void recommendUser(final int position) {
        User user = getUser(position);
        if (user == null) {
            return;
        }
        // The final position is passed back to the view unchanged. If the list changes before the
        // reply arrives, it may no longer point at the same user.
        userModel.accostUser("recommend", user.getId(), new RequestDataCallback<Ring>() {
            @Override
            public void dataCallback(Ring ring) {
                if (!checkResult(ring, true)) {
                    return;
                }
                // A reply that passes checkResult but is not successful shows the server's reason
                // as a toast instead of a result.
                if (ring.isSuccess()) {
                    view.showRecommendResult(true, position);
                } else {
                    view.showToast(ring.getError_reason());
                }
            }
        });
    }

    public void finishLoadingDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestDataFinish();
            }
        }, 200L);
    }

    /**
     * Unlike the callback, this does not check for a repeated page number and does not end the
     * loading indicator. A null page is ignored.
     */
    public void onPageLoaded(UserListP userListP) {
        if (userListP == null) {
            return;
        }
        updateExpiredAt(userListP.getExpired_at());
        if (userPage.getUsers() == null) {
            this.users.clear();
        }
        this.userPage = userListP;
        if (userListP.getUsers() != null) {
            this.users.addAll(userListP.getUsers());
        }
        view.showEmptyState(users.isEmpty());
    }

    /**
     * Expiry taken from the last page given to onPageLoaded; it is zero until one arrives.
     */
    public long expiredAt;

    public void updateExpiredAt(long expiredAt) {
        this.expiredAt = expiredAt;
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
