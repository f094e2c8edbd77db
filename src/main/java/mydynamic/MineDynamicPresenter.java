/*
 * Pages one user's moments into a list shared with the adapter through DynamicDataSource. loadData
 * restarts from a fresh page, loadMore continues from the last reply, and both go through load,
 * which allows one request at a time. Each accepted reply replaces the page state and is appended
 * to the list, and a like updates a single row. openDetail records a position for the list to
 * scroll back to.
 */
package mydynamic;

import android.view.View;

import app.api.ServiceLocator;
import app.city.dynamic.DynamicDataSource;

import com.app.model.form.UserForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.DynamicListP;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.Like;

import java.util.ArrayList;
import java.util.List;

import mvp.MineDynamicContract;
import widget.BaseView;

/**
 * One user's moments, page by page (the logged-in user's unless another is given), and their
 * likes.
 */
public class MineDynamicPresenter extends MineDynamicContract implements DynamicDataSource {
    private final MineDynamicListener view;
    private final List<Dynamic> dynamics = new ArrayList<>();
    /**
     * Both the request for the next page and the last reply, since each accepted reply replaces
     * it.
     */
    private DynamicListP page = new DynamicListP();
    /**
     * 0 means the logged-in user, as userId() resolves it.
     */
    private int userId;
    /**
     * True while a request is in flight, and load refuses to start another.
     */
    private boolean loading;
    /**
     * -1 means there is no position to return to.
     */
    private int restoreIndex = -1;

    public MineDynamicPresenter(MineDynamicListener view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    private int userId() {
        // With userId 0 and a logged-in user whose id is 42, this returns 42, and with userId 7 it
        // returns 7.
        return userId != 0 ? userId : getUser().getId();
    }

    /** This app asks for no identity check before publishing. */
    public boolean isAuthEnabled() {
        return false;
    }

    public void loadData() {
        // A new DynamicListP starts paging from the beginning again.
        page = new DynamicListP();
        load(true);
    }

    public void reloadData() {
        loadData();
    }

    public void loadMore() {
        // At the last page no request is sent, and the view is told directly that paging is done.
        if (page.isLastPaged()) {
            view.requestDataFinish(true);
            return;
        }
        load(false);
    }

    private void load(boolean first) {
        if (loading) {
            return;
        }
        loading = true;
        page.setUserId(userId());
        ServiceLocator.roomApi().searchDynamicList("/api/feeds/user", page, new RequestDataCallback<DynamicListP>() {
            @Override
            public void dataCallback(DynamicListP reply) {
                // Cleared before the reply is checked, so a failed request does not block later
                // loads.
                loading = false;
                if (!checkCallbackData(reply, true)) {
                    // On failure the list is kept, and the view gets the last-page state of the
                    // previous page.
                    view.requestDataFinish(page.isLastPaged());
                    return;
                }
                if (first) {
                    // Cleared only after a successful first-page reply, so a failed refresh keeps
                    // the old rows.
                    dynamics.clear();
                }
                page = reply;
                if (reply.getFeeds() != null) {
                    dynamics.addAll(reply.getFeeds());
                }
                // -1 tells the view the whole list changed.
                view.onListUpdated(dynamics.isEmpty(), -1);
            }
        });
    }

    public DynamicListP getPageInfo() {
        return page;
    }

    public int getRestoreIndex() {
        return restoreIndex;
    }

    public void restoreScroll() {
        restoreIndex = -1;
    }

    public void onDetach() {
        // Clears the flag, so a request started before detaching does not make later loads return
        // early.
        loading = false;
    }

    @Override
    public List<Dynamic> getDynamics() {
        return dynamics;
    }

    @Override
    public Dynamic getDynamic(int position) {
        // An out-of-range position gives null instead of throwing.
        return position < 0 || position >= dynamics.size() ? null : dynamics.get(position);
    }

    @Override
    public void setSelectedDynamic(Dynamic dynamic) {
        // Stored in the app-wide data under the key selected_dynamic.
        getAppData().put("selected_dynamic", dynamic);
    }

    @Override
    public void likeDynamic(int position) {
        Dynamic dynamic = getDynamic(position);
        // A moment already liked gets a toast, and no request is sent.
        if (dynamic.isIs_like()) {
            view.showToast("已经赞过了");
            return;
        }
        ServiceLocator.roomApi().likeDynamic(dynamic.getId(), "feed", new RequestDataCallback<Like>() {
            @Override
            public void dataCallback(Like like) {
                if (checkCallbackData(like, true)) {
                    // The like count is taken from the server reply, not incremented locally.
                    dynamic.setIs_like(true);
                    dynamic.setLike_num(like.getLike_num());
                    view.updateLikeCount(true, position);
                }
            }
        });
    }

    @Override
    public void accost(int position) {
    }

    @Override
    public void showMoreMenu(View anchor, int position) {
    }

    @Override
    public void openDetail(int position, boolean comment) {
        // Recorded before the detail opens, and restoreScroll resets it to -1 once used.
        restoreIndex = position;
        getRouter().openDynamicDetail(new UserForm(getDynamic(position).getId(), comment));
    }
}
