/*
 * Shows a two-column grid of nearby users and keeps it in sync with a NearbyPresenter.
 * onFirstLoad, becoming visible again, pull-to-refresh and load-more all call into the presenter.
 * The presenter reports back through showEmptyState, which toggles the empty label, ends the load
 * with the page's last-page flag and redraws the adapter. The adapter is built from the presenter
 * field in onCreateContent, so getPresenter must already have run or the adapter gets null.
 * Tapping a user opens that user's click URL through the presenter's router.
 */
package c.y.t.m.a.nearby;

import app.nearby.NearbyPresenter;
import app.nearby.NearbyUserAdapter;
import app.nearby.NearbyView;


import com.app.presenter.BasePresenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseFragment;
import com.app.activity.ScrollListenerFragment;
import com.app.model.protocol.bean.User;
import com.app.views.WGridLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class CytmAuNearbyFragment extends ScrollListenerFragment implements NearbyView {
    public RecyclerView recyclerView;
    public NearbyPresenter presenter;
    public NearbyUserAdapter adapter;
    public BaseFragment parentFragment;

    public void refreshData()
    {
        presenter.refresh();
    }

    /**
     * Does nothing until onCreateContent has assigned both the adapter and the list, so a
     * presenter callback that arrives earlier is ignored.
     */
    public final void refreshAdapter() {
        if (adapter != null && recyclerView != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        // onScrollListener is inherited from ScrollListenerFragment; this dereferences
        // recyclerView, so it needs onCreateContent to have run first.
        recyclerView.addOnScrollListener(onScrollListener);
    }

    @Override
    public BasePresenter getPresenter() {
        // Created once and reused, so the adapter and later callers share the same presenter and
        // its user list.
        if (presenter == null) {
            presenter = new NearbyPresenter(this);
        }
        return presenter;
    }

    @Override
    public void showEmptyState(boolean isEmpty) {
        setVisibility(R.id.tv_empty, isEmpty);
        // The last-page flag from the presenter's user page goes to the base requestDataFinish
        // overload, so a finished final page ends further loading.
        requestDataFinish(presenter.getUserPage().isLastPaged());
        refreshAdapter();
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The parent is looked up only once; if it is not a BaseFragment it stays null and
        // requestDataFinish skips notifying it.
        if (parentFragment == null && getParentFragment() instanceof BaseFragment) {
            parentFragment = (BaseFragment) getParentFragment();
        }
        setContentView(R.layout.fragment_nearby_au_cytm);
        super.onCreateContent(savedInstanceState);
        setShowAd(false);
        smartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        // With no item animator, notifyDataSetChanged redraws the grid without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new WGridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter = new NearbyUserAdapter(presenter));
    }

    @Override
    public void onFirstLoad() {
        // Set before super.onFirstLoad so the base class sees this name.
        className = "AuNearbyFragment";
        super.onFirstLoad();
        refreshData();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // A refresh needs both visibility and the presenter's consent. The list jumps to the top
        // only when it already holds users, but the refresh runs either way.
        if (presenter!=null&&presenter.shouldRefresh() && isVisible) {
            if(recyclerView!=null && adapter!=null && presenter.getUsers().size()>0){
                recyclerView.scrollToPosition(0);
            }
            presenter.refresh();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadNextPage();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.refresh();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        if (parentFragment != null) {
            parentFragment.onFinishRefresh();
        }
    }

    @Override
    public void openUserDetail(User user) {
        // A null user, or a click URL that is null or "", is ignored and nothing opens.
        if(user==null) {
            return;
        }
        if(TextUtils.isEmpty(user.getClick_url()))
        {
           return;
        }
        presenter.getRouter().openUrl(user.getClick_url());
    }
}
