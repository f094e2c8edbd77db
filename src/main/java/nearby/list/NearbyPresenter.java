/*
 * Pages nearby users into a list through one shared callback. refresh marks a restart by clearing
 * the page's users, and the callback then clears the list. loadMore continues from the last
 * reply's page state. Row taps open a profile or accost that user, then update the row.
 */
package nearby.list;

import widget.BaseView;

import android.os.Handler;

import app.api.ServerApi;
import app.api.ServiceLocator;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Ring;
import com.app.model.protocol.bean.User;
import com.app.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the users near the caller for the 缘分 tab's nearby list; a row accosts its user or opens
 * the profile.
 */
public class NearbyPresenter extends BasePresenter {
    private NearbyListView view;
    private ServerApi api;
    private List<User> users = new ArrayList<>();
    /**
     * Holds the request and paging state, and is replaced by each accepted reply.
     */
    private UserListP userPage = new UserListP();

    public NearbyPresenter(NearbyListView view) {
        this.view = view;
        api = ServiceLocator.roomApi();
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public List<User> getUsers() {
        return users;
    }

    public UserListP getUserPage() {
        return userPage;
    }

    public User getUser(int position) {
        return position >= 0 && position < users.size() ? users.get(position) : null;
    }

    public void refresh() {
        // A null user list marks this request as a refresh for the callback.
        userPage.setUsers(null);
        api.fetchNearbyUsers(userPage, callback);
    }

    public void loadMore() {
        if (userPage.isLastPaged()) {
            // At the last page no request is sent, and the view is told it is finished after 300
            // ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.requestDataFinish();
                }
            }, 300);
        } else {
            api.fetchNearbyUsers(userPage, callback);
        }
    }

    private RequestDataCallback<UserListP> callback = new RequestDataCallback<UserListP>() {
        @Override
        public void dataCallback(UserListP userListP) {
            // The view is told the request finished before the reply is checked, so failures also
            // end the loading state.
            view.requestDataFinish();
            if (!checkCallbackData(userListP, true)) {
                return;
            }
            // After refresh the list is cleared; otherwise a reply whose page number equals the
            // stored one is dropped, for example stored page 2 and reply page 2.
            if (userPage.getUsers() == null) {
                users.clear();
            } else if (userPage.getCurrent_page() == userListP.getCurrent_page()) {
                return;
            }
            // The reply becomes the page state used by the next loadMore.
            userPage = userListP;
            if (userListP.getUsers() != null) {
                users.addAll(userListP.getUsers());
            }
            view.showTabs(userListP.getTabs());
            view.showEmptyState(users.isEmpty());
        }
    };

    public void onItemClick(int position) {
        User user = getUser(position);
        if (user != null) {
            getRouter().openUserDetailById(user.getId());
        }
    }

    public void onAccostClick(final int position) {
        final User user = getUser(position);
        if (user == null) {
            return;
        }
        api.accostUser("nearby", user.getId(), new RequestDataCallback<Ring>() {
            @Override
            public void dataCallback(Ring ring) {
                if (checkCallbackData(ring, true)) {
                    // Only the local user is marked as ringed, and the view redraws that single
                    // position.
                    user.setIs_ringed(true);
                    view.updateItemState(true, position);
                }
            }
        });
    }
}
