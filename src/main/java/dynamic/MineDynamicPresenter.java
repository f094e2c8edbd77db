/*
 * Pages the users of one tab from a configurable search url, keeping the last response in
 * userListP as the paging cursor and the collected users in users. getFirstPage clears the
 * cursor's users, which load's callback takes as the sign to drop the old list, and getNextPage
 * stops at the last page. applyUserList swaps in a list got elsewhere, and needRefresh refuses a
 * refresh while a request is outstanding.
 */
package dynamic;

import app.api.ServiceLocator;

import com.app.controller.AppController;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;
import com.app.presenter.BasePresenter;
import com.app.util.SPManager;

import java.util.ArrayList;
import java.util.List;

import widget.BaseView;

/**
 * The users of a 1v1 video tab, page by page, from the tab's address.
 */
public class MineDynamicPresenter extends BasePresenter {
    public static final String DEFAULT_URL = "/api/user_search/video_category/1";

    public MineDynamicView view;
    public String url = DEFAULT_URL;
    public UserListP userListP = new UserListP();
    public List<User> users = new ArrayList<>();
    public boolean requesting;

    public MineDynamicPresenter(MineDynamicView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void setUrl(String url) {
        // Null or empty urls are ignored, so the current url, DEFAULT_URL at first, stays in use.
        if (url != null && !url.isEmpty()) {
            this.url = url;
        }
    }

    public List<User> getUsers() {
        return users;
    }

    public User getUserAt(int position) {
        return position < 0 || position >= users.size() ? null : users.get(position);
    }

    public UserListP getUserListP() {
        return userListP;
    }

    public void getFirstPage() {
        // A null users list in the cursor marks a first-page load for the callback.
        userListP.setUsers(null);
        load();
    }

    public void getNextPage() {
        // At the last page no request goes out, but the view is still told to stop loading and is
        // given the empty state.
        if (userListP.isLastPaged()) {
            view.requestDataFinish();
            view.onDataChanged(users.isEmpty());
        } else {
            load();
        }
    }

    private void load() {
        requesting = true;
        ServiceLocator.recommendApi().searchUsers(url, userListP, new RequestDataCallback<UserListP>() {
            @Override
            public void dataCallback(UserListP obj) {
                // Cleared before the check, so a failed response still lets needRefresh allow a
                // later refresh.
                requesting = false;
                view.requestDataFinish();
                if (checkCallbackData(obj, true)) {
                    // Tests the old cursor before it is replaced: null means a first page, so the
                    // earlier users are dropped.
                    if (userListP.getUsers() == null) {
                        users.clear();
                    }
                    userListP = obj;
                    if (obj.getUsers() != null) {
                        users.addAll(obj.getUsers());
                    }
                }
                // Called even on a failed response, so the view can show its empty state.
                view.onDataChanged(users.isEmpty());
            }
        });
    }

    /**
     * Shows a list got elsewhere (the tab list's first page, or the list kept while a user's
     * dialog was open).
     */
    public void applyUserList(UserListP list) {
        // The given list becomes the paging cursor, so getNextPage continues after it.
        userListP = list;
        users.clear();
        if (list.getUsers() != null) {
            users.addAll(list.getUsers());
        }
        view.onDataChanged(users.isEmpty());
    }

    public boolean needRefresh() {
        return !requesting && shouldRefresh();
    }

    public AppController getAppController() {
        return AppController.getInstance();
    }

    public SPManager getPreferences() {
        return SPManager.getInstance();
    }
}
