/*
 * Loads nearby users page by page through the server API and collects them into one list, which
 * the grid adapter reads by index. The held UserListP is both the paging cursor sent with each
 * request and a marker: refresh() clears its users, so the shared callback empties the list before
 * appending. A reply with the same current page as the held page is dropped. Accosting sends a
 * request and shows the server's reason text as a toast.
 */
package app.nearby;

import widget.BaseView;

import android.os.Handler;

import app.api.ServerApi;
import app.api.ServiceLocator;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;

import com.app.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class NearbyPresenter extends BasePresenter {
    private NearbyView view;
    private ServerApi dataModel;
    private List<User> users;
    private UserListP userPage;

    public NearbyPresenter(NearbyView nearbyView) {
        view = nearbyView;
        users = new ArrayList<>();
        userPage = new UserListP();
        ServiceLocator.recommendApi();
        dataModel = ServiceLocator.roomApi();
    }

    public List<User> getUsers() {
        return users;
    }

    public UserListP getUserPage() {
        return userPage;
    }

    /**
     * Once the last page has been reached, no request is sent. The view's loading indicator is
     * still ended, after a 200 ms delay.
     */
    public void loadNextPage() {
        if (userPage.isLastPaged()) {
            finishLoadingDelayed();
        } else {
            dataModel.fetchNearbyUsers(userPage, userCallback);
        }
    }

    public void refresh() {
        // A null users field on the held page is what tells the callback this is a fresh load, so
        // it clears the accumulated list.
        userPage.setUsers(null);
        dataModel.fetchNearbyUsers(userPage, userCallback);
    }

    public User getUser(int i) {
        if (users == null || i < 0 || i >= users.size()) {
            return null;
        }
        return users.get(i);
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from a thread
     * that has one, such as the main thread.
     */
    public void finishLoadingDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestDataFinish();
            }
        }, 200L);
    }

    public void openUserAt(int i) {
        User user = getUser(i);
        if (user == null) {
            return;
        }
        view.openUserDetail(user);
    }

    @Override
    public BaseView getView() {
        return view;
    }

    private RequestDataCallback<UserListP> userCallback = new RequestDataCallback<UserListP>(false, true) {
        @Override
        public void dataCallback(UserListP userListP) {
            // The loading indicator is ended before any checks, so it stops even when the reply is
            // rejected.
            view.requestDataFinish();
            if (!checkResult(userListP, true)) {
                return;
            }
            if (userListP.getError() == 0) {
                if (userPage.getUsers() == null) {
                    users.clear();
                }
                // This guards against appending the same page twice when a reply repeats the
                // current page number of a page already held.
                if (userPage.getUsers() != null && userPage.getCurrent_page() == userListP.getCurrent_page()) {
                    return;
                }
                // The reply becomes the new cursor, so the next loadNextPage asks for the page
                // after it.
                userPage = userListP;
                if (userListP.getUsers() != null) {
                    users.addAll(userListP.getUsers());
                }
                view.showEmptyState(users.isEmpty());
            } else {
                view.showToast(userListP.getError_reason());
            }
        }

    };

    /**
     * What accosts a user of the grid: this presenter.
     */
    public NearbyPresenter getAccost() {
        return this;
    }

    /**
     * Greets (accosts) the user; the server's answer shows as a toast.
     */
    public void accost(int userId) {
        dataModel.accostUser("nearby", userId, new RequestDataCallback<com.app.model.protocol.bean.Ring>() {
            @Override
            public void dataCallback(com.app.model.protocol.bean.Ring ring) {
                if (checkResponse(ring, true)) {
                    view.showToast(ring.getError_reason());
                }
            }
        });
    }
}
