/*
 * Loads a paged user search into a list that the adapter shares, and reports refresh, empty and
 * error states to the view. reload clears the page's users to mark a first-page request. loadMore
 * fetches again unless the current page is the last. Both requests go through dataCallback, which
 * merges each successful response into users and replaces pageData.
 */
package app.userlist;

import widget.BaseView;

import android.os.Handler;

import app.api.ServiceLocator;
import app.api.UserListRequests;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import com.app.presenter.BasePresenter;

public class UserListPresenter extends BasePresenter {
    public UserListView view;

    public UserListRequests api;

    public List<User> users;

    public UserListP pageData;

    public UserListPresenter(UserListView view) {
        this.view = view;
        api = ServiceLocator.recommendApi();
        users = new ArrayList<>();
        pageData = new UserListP();
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * Error code 0 counts as success; any other code shows error_reason as a toast and leaves the
     * list unchanged.
     */
    public RequestDataCallback<UserListP> dataCallback = new RequestDataCallback<UserListP>() {
        @Override
        public void dataCallback(UserListP responseObj) {
            super.dataCallback(responseObj);
            if (responseObj.getError() == 0) {
                //users 为 null 表示刷新第一页，先清空列表
                if (pageData.getUsers() == null) {
                    users.clear();
                    view.onFinishRefresh();
                }
                // Example: after page 2 has been merged, a second response that also reports page
                // 2 returns here before its users are added again.
                if (pageData.getUsers() != null && pageData.getCurrent_page() == responseObj.getCurrent_page()) {
                    //同一页已处理过，忽略重复返回
                    return;
                }
                pageData = responseObj;
                if (responseObj.getUsers() != null) {
                    users.addAll(responseObj.getUsers());
                }
                view.setEmpty(users.isEmpty());
            } else {
                view.showToast(responseObj.getError_reason());
            }
        }
    };

    public User getUser(int position) {
        try {
            // An index outside the list throws, and the exception is turned into null for the
            // adapter.
            return users.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    public List<User> getUserList() {
        return users;
    }

    public UserListP getPageData() {
        return pageData;
    }

    public void reload() {
        // Null users makes dataCallback clear the list and call onFinishRefresh on the next
        // successful response.
        pageData.setUsers(null);
        api.searchUsers("/api/user_search/province", pageData, dataCallback);
    }

    public void loadMore() {
        if (pageData.isLastPaged()) {
            finishAfterDelay();
        } else {
            api.searchUsers("/api/user_search/province", pageData, dataCallback);
        }
    }

    public void finishAfterDelay() {
        // A Handler built without a Looper binds to the calling thread's Looper, so this must run
        // on a Looper thread; requestDataFinish is called 300 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestDataFinish();
            }
        }, 300);
    }
}
