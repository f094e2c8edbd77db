/*
 * Shows nearby users in a single-column list fed by NearbyPresenter, with pull-to-refresh and
 * load-more handed to the presenter. The presenter calls back through NearbyListView.
 * showEmptyState toggles the empty text, finishes the request with the user page's last-page flag
 * and redraws the rows. updateItemState redraws a single row. Voice clips the adapter plays are
 * stopped on reload and released when the page hides or pauses, and each finished request is also
 * reported to the parent fragment.
 */
package torvedor.tm.nearby.nearby;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseFragment;
import com.app.activity.ScrollListenerFragment;
import com.app.model.protocol.bean.TabMenu;
import com.app.presenter.BasePresenter;
import com.app.views.WGridLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

import nearby.list.NearbyAdapter;
import nearby.list.NearbyListView;
import nearby.list.NearbyPresenter;

import torvedor.tm.nearby.R;

/**
 * The nearby users page of the 缘分 tab: one column of NearbyAdapter rows (voice intro, accost).
 */
public class CytmNearbyFragment extends ScrollListenerFragment implements NearbyListView {
    public RecyclerView recyclerView;
    public NearbyPresenter presenter;
    public NearbyAdapter adapter;
    public TabMenu tabMenu;
    public BaseFragment parentFragment;

    /**
     * Used when the system recreates the fragment; parentFragment is then taken from the hosting
     * fragment in onCreateContent.
     */
    public CytmNearbyFragment() {
    }

    public CytmNearbyFragment(TabMenu tabMenu, BaseFragment parent) {
        this.tabMenu = tabMenu;
        this.parentFragment = parent;
    }

    public void reload() {
        showProgress();
        presenter.refresh();
        if (adapter != null && adapter.isAudioPlaying()) {
            adapter.stopAudio();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new NearbyPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // Falls back to the hosting fragment when none was passed in, so requestDataFinish can
        // still notify it; a host that isn't a BaseFragment leaves it null.
        if (parentFragment == null && getParentFragment() instanceof BaseFragment) {
            parentFragment = (BaseFragment) getParentFragment();
        }
        setContentView(R.layout.fragment_nearby_ct);
        super.onCreateContent(savedInstanceState);
        setShowAd(false);
        smartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        // With no item animator, notifyItemChanged after a tap redraws the row in place without a
        // fade.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new WGridLayoutManager(getActivity(), 1));
        recyclerView.setAdapter(adapter = new NearbyAdapter(presenter));
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        recyclerView.addOnScrollListener(onScrollListener);
    }

    @Override
    public void onFirstLoad() {
        className = "CytmNearbyFragment";
        super.onFirstLoad();
        reload();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Only a clip that is still playing is released when the page leaves view, whereas onPause
        // releases whatever the adapter holds.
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
        presenter.loadMore();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.releaseAudio();
        }
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // The parent gets onFinishRefresh after every finished request, so its own refresh state
        // can close too.
        if (parentFragment != null) {
            parentFragment.onFinishRefresh();
        }
    }

    @Override
    public void updateItemState(boolean b, int clickPosition) {
        if (adapter != null) {
            adapter.notifyItemChanged(clickPosition);
        }
    }

    @Override
    public void showTabs(List<TabMenu> tabsList) {
    }

    @Override
    public void showEmptyState(boolean isEmpty) {
        setVisibility(R.id.tv_empty, isEmpty);
        // Passes whether the user page is the last one to the base class's finish handling before
        // the rows are redrawn.
        requestDataFinish(presenter.getUserPage().isLastPaged());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
