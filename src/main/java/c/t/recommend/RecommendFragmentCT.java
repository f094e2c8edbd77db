/*
 * Shows recommended users in a one-column grid with pull-to-refresh and load-more;
 * RecommendPresenter holds the data and paging, and RecommendUserAdapter draws rows from the same
 * presenter. The first load sets the keyword from the tab and refreshes. The presenter answers
 * through showEmptyState, which ends the request with the page's last-page state and redraws, and
 * through showRecommendResult, which sets one user's ringed flag. Voice playback stops on reload
 * and is released on pause or when the fragment is hidden; a parent BaseFragment, given or found,
 * hears of each finished request.
 */
package c.t.recommend;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.recommend.RecommendPresenter;
import app.recommend.RecommendUserAdapter;
import app.recommend.RecommendView;

import com.app.activity.BaseFragment;
import com.app.activity.ScrollListenerFragment;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.User;
import com.app.presenter.BasePresenter;
import com.app.views.WGridLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * The recommended users page of the 缘分 tab: one column of RecommendUserAdapter rows (voice intro,
 * accost) fed by RecommendPresenter; the tab's url, when given, is the search keyword.
 */
public class RecommendFragmentCT extends ScrollListenerFragment implements RecommendView {
    public RecyclerView recyclerView;
    public RecommendPresenter presenter;
    public RecommendUserAdapter adapter;
    public TabMenu tabMenu;
    public BaseFragment parentFragment;

    /**
     * Leaves tabMenu and parentFragment null; the parent is then looked up in onCreateContent, and
     * no keyword is set.
     */
    public RecommendFragmentCT() {
    }

    public RecommendFragmentCT(TabMenu tabMenu, BaseFragment parent) {
        this.tabMenu = tabMenu;
        this.parentFragment = parent;
    }

    public void loadData() {
        // Progress shows before the refresh starts, and any voice still playing is stopped.
        showProgress();
        presenter.refresh();
        if (adapter != null && adapter.isAudioPlaying()) {
            adapter.stopAudio();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // Built on first call and reused, so the adapter and the widget share one presenter.
        if (presenter == null) {
            presenter = new RecommendPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // A parent passed to the constructor is kept; otherwise the host fragment is used only
        // when it is a BaseFragment.
        if (parentFragment == null && getParentFragment() instanceof BaseFragment) {
            parentFragment = (BaseFragment) getParentFragment();
        }
        setContentView(R.layout.fragment_recommend_ct);
        super.onCreateContent(savedInstanceState);
        setShowAd(false);
        smartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        // With no item animator, notifyItemChanged redraws a row without a change animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new WGridLayoutManager(getActivity(), 1));
        // The presenter must already exist here, since the adapter keeps this reference; the field
        // is assigned in the same expression.
        recyclerView.setAdapter(adapter = new RecommendUserAdapter(presenter));
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        recyclerView.addOnScrollListener(onScrollListener);
    }

    @Override
    public void onFirstLoad() {
        className = "RecommendFragmentCT";
        super.onFirstLoad();
        if (tabMenu != null) {
            // The tab's url becomes the search keyword before the first refresh; with no tab, no
            // keyword is set.
            presenter.setKeyword(tabMenu.getUrl());
        }
        loadData();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Audio is released on hiding only while something is playing.
        if (adapter != null && !isVisible && adapter.isAudioPlaying()) {
            adapter.releaseAudio();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.refresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadNextPage();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Released on every pause whether or not anything plays; adapter is null until
        // onCreateContent has run.
        if (adapter != null) {
            adapter.releaseAudio();
        }
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // The parent is told on every finish, refresh or next page alike.
        if (parentFragment != null) {
            parentFragment.onFinishRefresh();
        }
    }

    @Override
    public void showRecommendResult(boolean success, int position) {
        User user = presenter.getUser(position);
        if (user != null) {
            // The success flag is stored as is, so a failed accost sets ringed to false; a null
            // user still gets its row redrawn.
            user.setIs_ringed(success);
        }
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void showEmptyState(boolean show) {
        setVisibility(R.id.tv_empty, show);
        // Each empty-state report also ends the request, with paging finished when the user page
        // is the last one.
        requestDataFinish(presenter.getUserPage().isLastPaged());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showTabs(List<TabMenu> tabMenus) {
    }

    @Override
    public void openUserDetail(User user) {
        // Only the user's id goes to the detail screen.
        presenter.getRouter().openUserDetailById(user.getId());
    }
}
