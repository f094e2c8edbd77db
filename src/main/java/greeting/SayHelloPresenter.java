/*
 * Loads users to greet page by page into a single list that the adapter reads directly. pageData
 * holds the last reply and is sent with the next request. A null user list in it marks a
 * first-page load, which clears the list before adding. Every reply, failed or not, ends the
 * refresh and reports whether the list is empty.
 */
package greeting;

import app.api.ServiceLocator;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;
import com.app.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import widget.BaseView;

/**
 * The users I have not greeted yet, page by page, with my chat cards left (the page's
 * free_chat_num).
 */
public class SayHelloPresenter extends BasePresenter {
    public static final String GREETING = "你好，很高兴认识你";

    public SayHelloView view;
    /**
     * The last page reply, passed back to the request as the paging state; it also carries
     * free_chat_num.
     */
    public UserListP pageData = new UserListP();
    public List<User> users = new ArrayList<>();

    public SayHelloPresenter(SayHelloView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public List<User> getUsers() {
        return users;
    }

    public User getUser(int position) {
        return users.get(position);
    }

    public UserListP getPageData() {
        return pageData;
    }

    public void loadFirstPage() {
        // A null user list marks this as a first page, so load clears the old rows when the reply
        // comes in.
        pageData.setUsers(null);
        load();
    }

    public void loadNextPage() {
        load();
    }

    private void load() {
        ServiceLocator.recommendApi().loadSayHelloUsers(pageData, new RequestDataCallback<UserListP>() {
            @Override
            public void dataCallback(UserListP obj) {
                // Runs before the success check, so the pull-to-refresh stops even when the
                // request fails.
                view.requestDataFinish();
                if (checkCallbackData(obj, true)) {
                    // The check runs before pageData is replaced. A reply without users leaves the
                    // new pageData's list null, so the next load also clears the list.
                    if (pageData.getUsers() == null) {
                        users.clear();
                    }
                    pageData = obj;
                    if (obj.getUsers() != null) {
                        users.addAll(obj.getUsers());
                    }
                }
                // Also reported on failure, and then it reflects the rows already held.
                view.onUsersLoaded(users.isEmpty());
            }
        });
    }

    /**
     * The greet button of a row: the dialog with the usual greeting.
     */
    public void greet(int position) {
        view.showSayHelloDialog(position, GREETING);
    }
}
