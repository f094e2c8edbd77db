/*
 * Loads and pages the active-user list, filtered by gender and region. setFilter must run before
 * refresh, because refresh sends nothing while gender is 0. refresh restarts from the first page,
 * and loadMore continues from the stored response. Both requests share one callback. On success it
 * appends to the users list that the adapter reads, and it replaces the stored response.
 */
package app.activeusers;

import android.os.Handler;

import app.api.GroupChatRequests;
import app.api.ServiceLocator;

import widget.BaseView;

import com.app.presenter.BasePresenter;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

public class ActiveUsersPresenter extends BasePresenter {
    public ActiveUsersView view;
    public UserListP userListResponse;
    public List<User> users;

    public GroupChatRequests requester;
    public int gender;
    public String region = "";

    public ActiveUsersPresenter(ActiveUsersView view) {
        super();
        this.view = view;
        this.userListResponse = new UserListP();
        this.users = new ArrayList<>();
        this.requester = ServiceLocator.messageApi();
    }

    // 获取第position处用户信息
    public User getUser(int position) {
        return users.get(position);
    }

    public int getUserCount() {
        return users.size();
    }

    // 获取活跃用户的response对象
    public UserListP getUserList() {
        return userListResponse;
    }

    // 刷新活跃用户列表
    public void refresh() {
        // 不设置筛选条件，先不弹接口
        if (gender == 0) {
            return;
        }

        // Nulling the stored users marks the next reply as a first page, so the callback clears
        // the old list before appending to it.
        userListResponse.setUsers(null);
        requester.loadUserList("active", String.valueOf(gender), region, userListResponse, userListCallback);
    }

    // 加载更多活跃用户
    public void loadMore() {
        if (userListResponse.isLastPaged()) {
            // No request is sent after the last page, but the view's loading state is still ended
            // after a short delay.
            finishLoadingDelayed();
        } else {
            requester.loadUserList("active", String.valueOf(gender), region, userListResponse, userListCallback);
        }
    }

    // 设置活跃用户的筛选条件
    public void setFilter(int gender, String region) {
        this.gender = gender;
        this.region = region;
    }

    public RequestDataCallback<UserListP> userListCallback = new RequestDataCallback<UserListP>() {
        @Override
        public void dataCallback(UserListP user) {
            // Loading is ended before the reply is checked, so error replies also stop the
            // indicator.
            view.requestDataFinish();
            if (checkCallbackData(user, true)) {
                if (user.getError() == 0) {
                    if (userListResponse.getUsers() == null) {
                        users.clear();
                    }
                    // Keeping the newest reply means later loadMore calls and isLastPaged see the
                    // latest paging state.
                    userListResponse = user;
                    if (user.getUsers() != null) {
                        users.addAll(user.getUsers());
                    }
                    view.setEmptyState(users.isEmpty());
                } else {
                    view.showToast(user.getError_reason());
                }
            }
        }
    };

    @Override
    public BaseView getView() {
        return view;
    }

    public void finishLoadingDelayed() {
        // A Handler built this way uses the calling thread's looper, so this must be called on a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ActiveUsersPresenter.this.view.requestDataFinish();
            }
        }, 200);
    }

}
