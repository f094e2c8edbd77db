/*
 * Holds the recommended users and fetches them page by page through UserListRequests. The same
 * callback serves both refresh and loadMore. Each successful reply replaces listResponse and is
 * appended to users, and the next request is sent with that stored response. refresh marks a
 * reload by nulling the stored response's users, which makes the callback clear the list first.
 * loadMore skips the request once the stored response reports the last page.
 */
package recommend;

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

public class RecommendModel extends BasePresenter {

    public RecommendView view;
    public List<User> users;
    public UserListP listResponse;
    public UserListRequests userService;

    public RecommendModel(RecommendView v) {
        super();
        view = v;
        users = new ArrayList<>();
        listResponse = new UserListP();

        userService = ServiceLocator.recommendApi();
    }


    @Override
    public BaseView getView() {
        return view;
    }


    public List<User> getUsers() {
        return users;
    }

    public UserListP getListResponse() {
        return listResponse;
    }

    public RequestDataCallback<UserListP> userCallback = new RequestDataCallback<UserListP>(false, true, this) {
        @Override
        public void dataCallback(UserListP listp) {
            // Loading is ended before the reply is checked, so the view stops its indicator even
            // when checkResponse rejects the reply.
            view.requestDataFinish();
            if (checkResponse(listp, true)) {
                if (listp.getError() == 0) {
                    // clear data
                    if (listResponse.getUsers() == null) {
                        users.clear();
                    }
                    // set response data
                    listResponse = listp;
                    if (listp.getUsers() != null) {
                        users.addAll(listp.getUsers());
                    }
                    view.showEmptyState(users.isEmpty());
                } else {
                    view.showToast(listp.getError_reason());
                }
            }
        }
    };

    /**
     * load more data
     */
    public void loadMore() {
        if (listResponse.isLastPaged()) {
            finishLoadingDelayed();
        } else {
            userService.loadHotUsers(listResponse, userCallback);
        }
    }

    public void refresh() {
        listResponse.setUsers(null);
        userService.loadHotUsers(listResponse, userCallback);
    }

    public void finishLoadingDelayed() {
        // The Handler is tied to the calling thread's looper, so this must run on a looper thread.
        // The 200ms delay ends the load indicator even though no request is sent.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestDataFinish();
            }
        }, 200);
    }

    public User getUser(int position) {
        if (users == null || position < 0 || position >= users.size()) {
            return null;
        }
        return users.get(position);
    }

    /**
     * Invalid positions are ignored. Otherwise the view receives the user at that index.
     */
    public void selectUser(int position) {
        User user = getUser(position);
        if (user == null) {
            return;
        }
        view.onUserClick(user);
    }
}
