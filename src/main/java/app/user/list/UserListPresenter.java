/*
 * Keeps one growing list of users for a keyword. refresh and loadMore ask the api for a page, and
 * the shared callback drops failed or repeated pages. onUserListLoaded merges a page into users
 * and pushes the tabs and the empty state to the view, and it can also take a page loaded
 * elsewhere. userList holds the last page received and decides whether the next load starts over,
 * appends or stops.
 */
package app.user.list;

import widget.BaseView;

import android.os.Handler;

import app.api.ServerApi;
import app.api.ServiceLocator;
import app.api.UserListRequests;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Ring;
import com.app.model.protocol.bean.User;
import com.app.presenter.BasePresenter;
import com.app.util.SPManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the users of a tab's url (the keyword), or takes a page loaded elsewhere; accosts a user.
 */
public class UserListPresenter extends BasePresenter {
    private UserListView view;
    private UserListRequests api;
    private ServerApi ringApi;
    private List<User> users = new ArrayList<>();
    private UserListP userList = new UserListP();
    private String keyword;

    public UserListPresenter(UserListView view) {
        this.view = view;
        api = ServiceLocator.recommendApi();
        ringApi = ServiceLocator.roomApi();
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public List<User> getUsers() {
        return users;
    }

    public UserListP getUserList() {
        return userList;
    }

    public User getUser(int position) {
        // Null for any position outside the list, in which case accost does nothing.
        return position >= 0 && position < users.size() ? users.get(position) : null;
    }

    public SPManager getPreferences() {
        return SPManager.getInstance();
    }

    /**
     * The page is stale once its expired_at (seconds) has passed.
     */
    public boolean isNeedRefresh() {
        // An expired_at of 0 or less never expires; with expired_at 1000 the page is stale from
        // second 1001 on.
        return userList.getExpired_at() > 0 && System.currentTimeMillis() / 1000 > userList.getExpired_at();
    }

    public void refresh() {
        // Dropping the page's users makes the callback accept the reply even if its page number
        // matches, and onUserListLoaded then clears the old users.
        userList.setUsers(null);
        api.searchUsers(keyword, userList, callback);
    }

    public void loadMore() {
        if (userList.isLastPaged()) {
            // On the last page no request goes out, but the view's loading state is still ended
            // 300 ms later through a Handler on the calling thread's looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.requestDataFinish();
                }
            }, 300);
        } else {
            api.searchUsers(keyword, userList, callback);
        }
    }

    public void onUserListLoaded(UserListP userListP) {
        // Starts over when no page is held yet or the page is the first: after page 2, a page 3 is
        // appended while a page 1 replaces the list.
        if (userList.getUsers() == null || userListP.getCurrent_page() <= 1) {
            users.clear();
        }
        userList = userListP;
        if (userListP.getUsers() != null) {
            users.addAll(userListP.getUsers());
        }
        view.showTabs(userListP.getTabs());
        view.setEmptyState(users.isEmpty());
    }

    private RequestDataCallback<UserListP> callback = new RequestDataCallback<UserListP>() {
        @Override
        public void dataCallback(UserListP userListP) {
            // Ends the loading state before any check, so a failed reply also stops it.
            view.requestDataFinish();
            if (!checkCallbackData(userListP, true)) {
                return;
            }
            // A reply for the page already held is ignored, e.g. two loadMore calls that both come
            // back with page 3.
            if (userList.getUsers() != null && userList.getCurrent_page() == userListP.getCurrent_page()) {
                return;
            }
            onUserListLoaded(userListP);
        }
    };

    public void accost(final int position) {
        User user = getUser(position);
        if (user == null) {
            return;
        }
        ringApi.accostUser("user_list", user.getId(), new RequestDataCallback<Ring>() {
            @Override
            public void dataCallback(Ring ring) {
                if (checkCallbackData(ring, true)) {
                    // Only a successful accost is reported, always as true with the tapped
                    // position.
                    view.onRecommendResult(true, position);
                }
            }
        });
    }
}
