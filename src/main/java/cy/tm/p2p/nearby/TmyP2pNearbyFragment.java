/*
 * Shows one tab of users as a two-column grid, loaded and paged by NearbyPresenter, which calls
 * back onDataChanged to update the empty text, the paging state and the adapter. On first load the
 * tab's URL is handed to the presenter, and a selected tab may use a list cached in app config
 * under "yuanfen" instead of fetching. Clicking a dialog-style user saves a snapshot of the list
 * in the app controller under the class's simple name, and onResume applies it back once. Methods
 * read the presenter field directly, so they depend on getPresenter having created it first.
 */
package cy.tm.p2p.nearby;

import nearbyuser.NearbyPresenter;
import nearbyuser.NearbyView;
import nearbyuser.UserAdapter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ServiceProvider;

import com.app.activity.BaseFragment;
import com.app.activity.ScrollListenerFragment;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;
import com.app.views.WGridLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import cy.tm.p2p.R;
import cy.tm.p2p.p2pvideo.TmyP2pVideoWidget;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.app.presenter.BasePresenter;

import java.util.ArrayList;

public class TmyP2pNearbyFragment extends ScrollListenerFragment implements NearbyView {

    public RecyclerView recyclerView;
    public NearbyPresenter presenter;
    public UserAdapter userAdapter;
    public BaseFragment parentBaseFragment;
    /**
     * Called after every data change when set.
     */
    public TmyP2pVideoWidget.GuideListener listener;
    /**
     * Supplies the API URL for loading and for click snapshots; it is null when the no-arg
     * constructor is used, as the widget's default tabs do.
     */
    public TabMenu tabMenu;

    public TmyP2pNearbyFragment() {
    }

    public TmyP2pNearbyFragment(TabMenu menu) {
        this.tabMenu = menu;
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        // Needs recyclerView already looked up, since it is dereferenced without a null check.
        this.recyclerView.addOnScrollListener(this.onScrollListener);
    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily on the first call and reused afterwards.
        if (this.presenter == null) {
            this.presenter = new NearbyPresenter(this);
        }
        return this.presenter;
    }

    /**
     * Takes the snapshot onItemClick stored under the simple class name, applies it to the
     * presenter, then removes it so it is restored only once.
     */
    public final void restoreCachedUsers() {
        if (this.presenter.getAppController().hasUserList(getClass().getSimpleName())) {
            UserListP userListP = this.presenter.getAppController().getUserList(getClass().getSimpleName());
            if (userListP != null) {
                this.presenter.applyUserList(userListP);
                this.presenter.getAppController().removeUserList(getClass().getSimpleName());
            }
        }
    }

    /**
     * Also called by the parent widget's pull-to-refresh, because this fragment's own refresh is
     * disabled.
     */
    public void fetchFirstPage() {
        MLog.i("marlo", "P2pRecommendFragment getFirst");
        showProgress();
        this.presenter.loadUserList();
    }

    @Override
    public void onDataChanged(boolean isLast_page) {
        setVisibility(R.id.tv_empty, isLast_page);
        // The empty view follows the flag from the presenter, while the paging end is read from
        // the presenter's page info.
        requestDataFinish(this.presenter.getPageInfo().isLastPaged());
        refreshAdapter();
        if (this.listener != null) {
            this.listener.onGuideNeeded();
        }
    }

    public final void refreshAdapter() {
        // Guards against a callback arriving before onCreateContent has built the views.
        if (userAdapter != null && recyclerView != null) {
            userAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // Kept so requestDataFinish can tell the parent to stop its refresh indicator.
        if (this.parentBaseFragment == null && (getParentFragment() instanceof BaseFragment)) {
            this.parentBaseFragment = (BaseFragment) getParentFragment();
        }
        setContentView(R.layout.fragment_cytmp2p_recommend);
        // rootView is read only after the base call, so the lookups below depend on this order.
        super.onCreateContent(savedInstanceState);
        setShowAd(false);
        this.smartRefreshLayout = (SmartRefreshLayout) this.rootView.findViewById(R.id.refreshLayout);
        this.smartRefreshLayout.setEnableRefresh(false);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recyclerview);
        // No item animator, so notifyDataSetChanged redraws without change animations.
        this.recyclerView.setItemAnimator(null);
        this.recyclerView.setLayoutManager(new WGridLayoutManager(getActivity(), 2));
        // The adapter reads users through the presenter, so the presenter must exist by now.
        this.userAdapter = new UserAdapter(this.presenter);
        this.recyclerView.setAdapter(this.userAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFirstLoad() {
        this.className = "P2pRecommendFragment";
        super.onFirstLoad();
        UserListP userListP = null;
        if (this.tabMenu != null) {
            // The URL is set before any load so the first request uses this tab's endpoint.
            this.presenter.setApiUrl(this.tabMenu.getUrl());
            if (this.tabMenu.isIs_select()) {
                userListP = (UserListP) ServiceProvider.getAppConfigService().getValue("yuanfen", true);
            }
        }
        // A cached list is shown as is and no network request is made.
        if (userListP != null) {
            MLog.e("recommend", "userListP ");
            this.presenter.applyUserList(userListP);
            return;
        }
        MLog.e("recommend", "onFirstLoad");
        MLog.i("marlo", "P2pRecommendFragment onFirstLoad");
        fetchFirstPage();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Each time the ready tab becomes visible it reloads, jumping to the top first when users
        // are already listed.
        if (this.presenter != null && this.presenter.isReady() && isVisible) {
            if (!(this.recyclerView == null || this.userAdapter == null || this.presenter.getUsers().size() <= 0)) {
                this.recyclerView.scrollToPosition(0);
            }
            MLog.i("marlo", "P2pRecommendFragment onFragmentVisibleChange");
            this.presenter.loadUserList();
        }
    }

    @Override
    public void onItemClick(int index) {
        User dbUser = this.presenter.getUser(index);
        if (dbUser != null) {
            if (!TextUtils.isEmpty(dbUser.getClick_url())) {
                // Example: tapping index 3 on page 2 of 5 saves current_page 2, total_page 5,
                // selectIndex 3, a copy of the users and the tab URL or the fixed fallback.
                if (dbUser.getClick_url().startsWith("app://users/dialog")) {
                    UserListP userListP = new UserListP();
                    userListP.setCurrent_page(this.presenter.getPageInfo().getCurrent_page());
                    userListP.setTotal_page(this.presenter.getPageInfo().getTotal_page());
                    ArrayList<User> dbUsers = new ArrayList<>();
                    // A new list is built, so later additions to the presenter's list do not alter
                    // the saved snapshot.
                    dbUsers.addAll(this.presenter.getUsers());
                    userListP.setUsers(dbUsers);
                    if (this.tabMenu == null) {
                        userListP.setApiUrl("/api/user_search/video_category/1");
                    } else {
                        userListP.setApiUrl(this.tabMenu.getUrl());
                    }
                    userListP.setSelectIndex(index);
                    this.presenter.getAppController().saveUserList(getClass().getSimpleName(), userListP);
                    // The preferences entry records which key the snapshot was saved under.
                    this.presenter.getPreferences().putString("user_list_key", getClass().getSimpleName());
                }
                // Any non-empty click URL is opened, whether or not a snapshot was saved.
                this.presenter.getRouter().openUrl(dbUser.getClick_url());
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        this.presenter.loadMore();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // Lets the parent widget close its refresh indicator after this tab finishes.
        if (this.parentBaseFragment != null) {
            this.parentBaseFragment.onFinishRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the list saved before a dialog URL was opened.
        restoreCachedUsers();
    }
}
