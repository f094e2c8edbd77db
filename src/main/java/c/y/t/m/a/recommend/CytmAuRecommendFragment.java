/*
 * Shows a two-column grid of recommended users backed by a RecommendModel, which serves as this
 * fragment's presenter. The first load shows a progress indicator before refreshing.
 * Pull-to-refresh, load-more and becoming visible again all go straight to the model. The model
 * answers through showEmptyState, which sets the empty label, passes its list response's last-page
 * flag to requestDataFinish and redraws the adapter. Clicking a user opens that user's click URL
 * through the model's router.
 */
package c.y.t.m.a.recommend;

import recommend.RecommendAdapter;
import recommend.RecommendModel;
import recommend.RecommendView;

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

public class CytmAuRecommendFragment extends ScrollListenerFragment implements RecommendView {
    public RecyclerView recyclerView;
    public RecommendModel presenter;
    public BaseFragment parentFragment;
    public RecommendAdapter adapter;


    /**
     * Only the first-load path shows progress; pull-to-refresh and visibility refreshes call
     * presenter.refresh directly.
     */
    public void refreshData()
    {
        showProgress();
        presenter.refresh();
    }


    /**
     * Guards against callbacks that arrive before onCreateContent has set both the adapter and the
     * list.
     */
    public final void refreshAdapter() {
        if (adapter != null && recyclerView != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        // Relies on recyclerView having been assigned in onCreateContent, or this throws a
        // NullPointerException.
        recyclerView.addOnScrollListener(onScrollListener);
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            // Lazily built once; onCreateContent hands this same instance to the adapter, so it
            // must exist before then.
            presenter = new RecommendModel(this);
        }
        return presenter;
    }

    @Override
    public void showEmptyState(boolean isEmpty) {
        setVisibility(R.id.tv_empty, isEmpty);
        // Whether the last page has been reached comes from the model's list response rather than
        // from the user list itself.
        requestDataFinish(presenter.getListResponse().isLastPaged());
        refreshAdapter();
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // If the parent is not a BaseFragment, parentFragment stays null and finished loads notify
        // no one.
        if (parentFragment == null && getParentFragment() instanceof BaseFragment) {
            parentFragment = (BaseFragment) getParentFragment();
        }
        setContentView(R.layout.fragment_recommend_au_cyt);
        super.onCreateContent(savedInstanceState);
        setShowAd(false);
        smartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        // Disabling the item animator stops change animations when the whole grid is redrawn.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new WGridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter = new RecommendAdapter(presenter));
    }

    @Override
    public void onFirstLoad() {
        className = "RecommendFragment";
        super.onFirstLoad();
        refreshData();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // The refresh runs only when visible and the model says one is due. Scrolling to position
        // 0 is skipped for an empty list.
        if (presenter!=null&&presenter.shouldRefresh() && isVisible) {
            if(recyclerView!=null && adapter!=null && presenter.getUsers().size()>0){
                recyclerView.scrollToPosition(0);
            }
            presenter.refresh();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadMore();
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
    public void onUserClick(User user) {
        // Null users and users whose click URL is null or empty are ignored.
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
