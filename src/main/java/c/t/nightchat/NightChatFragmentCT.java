/*
 * Shows a paged, single-column list of users. The data comes from UserListPresenter and is drawn
 * by UserListAdapter, and the fragment implements the UserListView callbacks the presenter reports
 * back through. onFirstLoad either feeds a cached UserListP straight into the presenter or starts
 * a fresh request. Results come back through setEmptyState and requestDataFinish, which redraw the
 * list and tell the parent fragment. Tapping a row opens the user's click URL; for dialog URLs it
 * first stores the loaded page state so the next screen can pick it up. Adapter audio is paused or
 * released on reload, pause, hide and destroy.
 */
package c.t.nightchat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.user.list.UserListAdapter;
import app.user.list.UserListPresenter;
import app.user.list.UserListView;

import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseFragment;
import com.app.activity.ScrollListenerFragment;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.User;
import com.app.svga.SVGAImageView;
import com.app.util.MLog;
import com.app.util.SpaceItemDecoration;
import com.app.util.Util;
import com.app.views.WGridLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.api.ServiceProvider;

import com.app.presenter.BasePresenter;

import svga.SvgaPlayCallback;

import java.util.ArrayList;
import java.util.List;

public class NightChatFragmentCT extends ScrollListenerFragment implements UserListView {
    public RecyclerView recyclerView;
    public UserListPresenter presenter;
    public UserListAdapter adapter;

    /**
     * Supplies the list's URL, used as the presenter keyword and as the API URL handed to the
     * dialog page; when null, showItemDetail falls back to a fixed category URL.
     */
    public TabMenu tabMenu;
    /**
     * Told through onFinishRefresh whenever a request finishes; if the constructor gave none,
     * onCreateContent takes getParentFragment when it is a BaseFragment.
     */
    public BaseFragment parentFragment;

    /**
     * Leaves tabMenu and parentFragment null, so the fixed fallback URL and the getParentFragment
     * lookup apply.
     */
    public NightChatFragmentCT() {
    }

    @Override
    public void showTabs(List<TabMenu> tabs) {

    }

    @Override
    public void showItemDetail(int position) {
        // Rows with no user, or a user with an empty click URL, are ignored without any feedback.
        User user = presenter.getUser(position);
        if (user == null) {
            return;
        }
        if (TextUtils.isEmpty(user.getClick_url())) {
            return;
        }
        // hand the loaded list over so the dialog page can continue paging from it
        if (user.getClick_url().startsWith("app://users/dialog")) {
            UserListP listP = new UserListP();
            // Copies the current and total page from the presenter's list, so the receiving page
            // knows where paging stopped.
            listP.setCurrent_page(presenter.getUserList().getCurrent_page());
            listP.setTotal_page(presenter.getUserList().getTotal_page());
            // The handed-over list is a separate ArrayList holding the same User objects, so later
            // changes to the presenter's list do not resize it.
            List<User> users5 = new ArrayList<>();
            users5.addAll(presenter.getUsers());
            listP.setUsers(users5);
            if (tabMenu == null) {
                listP.setApiUrl("/api/user_search/video_category/1");
            } else {
                listP.setApiUrl(tabMenu.getUrl());
            }
            listP.setSelectIndex(position);
            // The temp data is stored under the simple class name, and the same key is written to
            // preferences under user_list_key.
            presenter.getAppController().putTempData(getClass().getSimpleName(),
                    listP);
            presenter.getPreferences().putString("user_list_key",
                    getClass().getSimpleName());
        }
        // Reached for every non-empty URL, whether or not the list state was stored above.
        presenter.getAppController().openUrl(
                user.getClick_url());
    }

    public final void refreshAdapter() {
        // Skipped until onCreateContent has built both the adapter and the RecyclerView.
        if (adapter != null && recyclerView != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRecommendResult(boolean isSuccess, int position) {
        if (recyclerView != null) {
            // Works only on a row that is currently laid out; if the row has scrolled away,
            // findViewByPosition returns null and no animation plays.
            View childAt = recyclerView.getLayoutManager().findViewByPosition(position);
            if (childAt != null) {
                SVGAImageView svgaView = childAt.findViewById(R.id.svga_accost);
                AnsenTextView svgaContainer = childAt.findViewById(R.id.iv_svga_container);
                svgaView.setCallback(new SvgaPlayCallback() {
                    @Override
                    public void onStep(int loopIndex, double frameIndex) {

                    }

                    @Override
                    public void onFinished() {
                        // Marks the container selected once the single loop ends; later finishes
                        // leave it selected.
                        if (!svgaContainer.isSelected()) {
                            svgaContainer.setSelected(true);
                        }
                    }

                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onPause() {

                    }
                });
                // One loop only, so onFinished fires after a single play of the asset.
                svgaView.setLoops(1);
                svgaView.playAsset("svag_dynamic_accost.svga");
            }

        }
    }

    public void loadData() {
        // The audio pause happens after the refresh is started, so playback does not carry on over
        // the reloaded list.
        showProgress();
        presenter.refresh();
        if (adapter != null && adapter.isAudioPlaying()) {
            adapter.pauseAudio();
        }
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        // recyclerView must already exist here, so onCreateContent has to have run first.
        recyclerView.addOnScrollListener(onScrollListener);
    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily and reused, so every caller shares the same presenter instance.
        if (presenter == null) {
            presenter = new UserListPresenter(this);
        }
        return presenter;
    }

    @Override
    public void setEmptyState(boolean is_show) {
        setVisibility(R.id.tv_empty, is_show);
        // Passes the presenter's last-page flag along, so loading more can be turned off once the
        // final page has arrived.
        requestDataFinish(presenter.getUserList().isLastPaged());
        refreshAdapter();
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // A parent given to the constructor wins; the parent-fragment lookup runs only when none
        // was given.
        if (parentFragment == null) {
            if (getParentFragment() instanceof BaseFragment) {
                parentFragment = (BaseFragment) getParentFragment();
            }
        }
        // The layout is set before super.onCreateContent, and the views below are found through
        // rootView afterwards.
        setContentView(R.layout.fragment_night_chat);
        MLog.d("devtag", tabMenu + "");
        super.onCreateContent(savedInstanceState);
        setShowAd(false);
        smartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off; new data comes from loadData, from visibility changes and from
        // load-more.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setBackgroundColor(getResources().getColor(R.color.picture_color_transparent));
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        // With no item animator, the notifyDataSetChanged calls redraw without animating.
        recyclerView.setItemAnimator(null);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.picture_color_transparent));
        // A span count of 1 gives a single column; the decoration adds 1dp of spacing from its
        // first value.
        WGridLayoutManager layoutManager = new WGridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(1.0f), 0, 0));
        // The adapter is built from the presenter field, so getPresenter must already have set it.
        adapter = new UserListAdapter(presenter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.pauseAudio();
        }
    }


    @Override
    public void onFirstLoad() {
        // className is set before super.onFirstLoad so the base class sees this value.
        className = "NightChatFragmentCT";
        super.onFirstLoad();
        UserListP udata = null;
        if (tabMenu != null) {
            presenter.setKeyword(tabMenu.getUrl());
            // Only a selected tab reuses the list cached under "yuanfen"; other tabs always load
            // fresh.
            if (tabMenu.isIs_select()) {
                udata = (UserListP) ServiceProvider.getAppConfigService().getTempData(
                        "yuanfen", true);
            }
        }
        // Cached data skips the network: onUserListLoaded fills the list directly; otherwise
        // loadData shows progress and refreshes.
        if (udata != null) {
            MLog.e("night_chat", "userListP ");
            presenter.onUserListLoaded(udata);
        } else {
            MLog.e("night_chat", "onFirstLoad");
            loadData();
        }
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Refreshes only when the presenter asks for it and the fragment becomes visible; it first
        // scrolls back to the top if the list has any users.
        if (presenter != null && presenter.isNeedRefresh()) {
            if (isVisible) {
                if (recyclerView != null) {
                    if (adapter != null) {
                        if (presenter.getUsers().size() > 0) {
                            recyclerView.scrollToPosition(0);
                        }
                    }
                }
                presenter.refresh();
            }
        }
        // Hiding the fragment releases playing audio whatever the refresh flag says.
        if (adapter != null && !isVisible && adapter.isAudioPlaying()) {
            adapter.releaseAudio();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The footer's load-more request goes straight to the presenter's next page.
        presenter.loadMore();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Audio is released on every pause, not only when something is playing.
        if (adapter != null) {
            adapter.releaseAudio();
        }
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // The parent is notified only when one was set by the constructor or found in
        // onCreateContent.
        if(parentFragment!=null) {
            parentFragment.onFinishRefresh();
        }
    }

    /**
     * Used when the container already knows the tab and parent; the tab's URL drives what the list
     * loads.
     */
    public NightChatFragmentCT(TabMenu tabMenu, BaseFragment parent) {
        this.tabMenu = tabMenu;
        this.parentFragment = parent;
    }



}
