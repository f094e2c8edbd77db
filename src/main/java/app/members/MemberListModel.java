/*
 * Holds the member list for one category and keyword and pages it through
 * GroupChatRequests.loadUserList; it also records which members are selected. refreshUsers marks a
 * fresh load by nulling the page's users so the callback clears the list before appending, while
 * loadMore appends pages until the stored page reports the last one. Every load ends in
 * view.requestDataFinish, called either from the callback or from a post delayed by 200 ms when no
 * request is sent. Selection is a list of id strings plus a selectAll flag. setCategory must be
 * called before refreshUsers for a request to go out.
 */
package app.members;

import android.os.Handler;
import android.text.TextUtils;

import app.api.GroupChatRequests;
import app.api.ServiceLocator;
import widget.BaseView;
import com.app.presenter.BasePresenter;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

public class MemberListModel extends BasePresenter {

    public MemberListView view;
    public UserListP userListPage;
    public List<User> users;
    /**
     * Taken from the first successful response that finds it zero; later pages do not overwrite
     * it.
     */
    public int totalCount;
    public GroupChatRequests api;
    public String keyword;
    public int categoryId;
    public boolean selectAll;
    public List<String> selectedIds;

    public MemberListModel(MemberListView v) {
        view = v;
        userListPage = new UserListP();
        users = new ArrayList<>();
        selectedIds = new ArrayList<>();
        api = ServiceLocator.messageApi();
    }

    /**
     * Turning selectAll off also tells the view to leave select mode, so any caller clearing it
     * ends selection as a side effect.
     */
    public void setSelectAll(boolean b) {
        selectAll = b;
        if (!b)
            view.exitSelectMode();
    }

    public void refreshUsers() {
        // Nothing is requested unless the category is nonzero and the keyword is nonempty. In that
        // case requestDataFinish is still called 200 ms later.
        if (categoryId != 0 && !TextUtils.isEmpty(keyword)) {
            // This null is the marker the callback checks, so the next successful response clears
            // the current users before appending its own.
            userListPage.setUsers(null);
            api.loadUserList("", String.valueOf(categoryId), keyword, userListPage, userListCallback);
        } else {
            finishRefreshDelayed();
        }
    }

    public void notifyViewChanged() {
        view.notifyDataChanged();

    }

    public boolean isSelectAll() {
        return selectAll;
    }


    @Override
    public BaseView getView() {
        return view;
    }

    public User getUser(int position) {
        // Throws IndexOutOfBoundsException for a position outside the loaded list.
        return users.get(position);
    }

    public UserListP getPageData() {
        return userListPage;
    }

    public List<String> getSelectedIds() {
        return selectedIds;
    }

    public List<User> getUserList() {
        return users;
    }

    public void loadMore() {
        // The stored page is whichever response arrived last, so its own paging state decides
        // whether another page exists.
        if (userListPage.isLastPaged()) {
            finishRefreshDelayed();
        } else {
            api.loadUserList("", String.valueOf(categoryId), keyword, userListPage, userListCallback);
        }
    }

    public int getDisplayCount() {
        int displayCount = 0;
        // With selectAll on and totalCount 57, this returns 57 however few ids are listed;
        // otherwise it returns the list size, such as 3.
        if (selectAll) {
            displayCount = totalCount;
        } else {
            displayCount = selectedIds.size();
        }
        return displayCount;
    }

    public void finishRefreshDelayed() {
        // A Handler built without arguments uses the calling thread's Looper, so this must be
        // called from a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestDataFinish();
            }
        }, 200L);
    }

    public String getKeyword() {
        return keyword;
    }

    public boolean isSelected(String id) {
        return selectedIds.contains(id);
    }

    /**
     * Only stores the values; nothing is requested until refreshUsers or loadMore runs.
     */
    public void setCategory(int categoryId1, String keyword1) {
        categoryId = categoryId1;
        keyword = keyword1;
    }

    /**
     * Replaces the selection with the ids of the loaded users only; users on pages not yet fetched
     * are left out.
     */
    public void rebuildSelectedIds() {
        selectedIds.clear();
        for (User i : users) {
            selectedIds.add(String.valueOf(i.getId()));
        }
    }

    public RequestDataCallback<UserListP> userListCallback = new RequestDataCallback<UserListP>() {

        @Override
        public void dataCallback(UserListP responsebean) {
            if (checkCallbackData(responsebean, true)) {
                if (responsebean.getError() == 0) {
                    // a refresh clears the users of the current page first
                    if (userListPage.getUsers() == null) {
                        users.clear();
                    }
                    // If a response carries no users, the stored page's users are then null, so
                    // the next successful response also clears the list.
                    userListPage = responsebean;
                    if (totalCount == 0)
                        totalCount = userListPage.getTotal_entries();
                    if (responsebean.getUsers() != null) {
                        users.addAll(responsebean.getUsers());
                    }
                    // Emptiness is judged on the whole accumulated list, not on this page alone.
                    view.setEmpty(users.isEmpty());

                } else {
                    // On a nonzero error only the reason is shown, and the list and stored page
                    // stay unchanged.
                    view.showToast(responsebean.getError_reason());
                }
            }
            // The finish is signalled once the page is taken, and on a failed response too.
            view.requestDataFinish();
        }
    };

}
