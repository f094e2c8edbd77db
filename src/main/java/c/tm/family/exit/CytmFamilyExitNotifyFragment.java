/*
 * Shows a pull-to-refresh list of exit notices for one family, configured by the "mType" and
 * "mFamilyId" strings that newInstance puts in the argument Bundle. onCreateContent inflates the
 * layout, reads those arguments and finds the views, and onAfterCreate then wires the RecyclerView
 * to an ExitAdapter built around the presenter. Loading starts in onFirstLoad, and again whenever
 * the fragment becomes visible while the presenter reports that a refresh is needed; the presenter
 * answers through onDataUpdated. Pull-down and load-more gestures go straight to the presenter.
 */
package c.tm.family.exit;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.tm.family.R;

import com.app.activity.BaseFragment;

import core.MineDynamicContract;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import exitnotice.ExitAdapter;
import exitnotice.ExitPresenter;
import exitnotice.ExitView;

public class CytmFamilyExitNotifyFragment extends BaseFragment implements ExitView {

    public ExitPresenter presenter;
    public ExitAdapter adapter;
    public String type, familyId;
    public RecyclerView recyclerView;

    public static CytmFamilyExitNotifyFragment newInstance(String mType, String mFamilyId) {
        Bundle args = new Bundle();
        args.putString("mType", mType);
        args.putString("mFamilyId", mFamilyId);
        CytmFamilyExitNotifyFragment fragment = new CytmFamilyExitNotifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * getPresenter is called here only to make sure the presenter exists. The parameters must be
     * set before refreshData so that the request uses this fragment's type and family id.
     */
    public final void loadData() {
        getPresenter();
        presenter.setParams(type, familyId);
        presenter.refreshData();
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
    }

    @Override
    public MineDynamicContract getPresenter() {
        if (presenter == null) {
            presenter = new ExitPresenter(this);
        }
        return presenter;
    }

    /**
     * Hands the presenter's last-page flag to requestDataFinish so paging can stop, toggles the
     * empty view with isHasData, then redraws the adapter.
     */
    @Override
    public void onDataUpdated(boolean isHasData) {
        requestDataFinish(presenter.getListP().isLastPaged());
        setVisibility(R.id.tv_empty, isHasData);
        notifyDataSetChanged(adapter);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // recyclerView is assigned in onCreateContent, so this code relies on that callback having
        // run first.
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new ExitAdapter(presenter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setContentView(R.layout.fragment_cytm_family_exitnotice);
        type = getArguments().getString("mType");
        familyId = getArguments().getString("mFamilyId");
        recyclerView = findViewById(R.id.recyclerview);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    public void onFirstLoad() {
        super.onFirstLoad();
        loadData();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (presenter != null && presenter.isNeedRefresh() && isVisible) {
            // 回到顶部
            if (recyclerView != null && adapter != null) {
                // If the views are not set up yet, the scroll is skipped but the reload below
                // still runs; an empty list is not scrolled at all.
                if (presenter.getNotices().size() > 0) {
                    recyclerView.scrollToPosition(0);
                }
            }
            loadData();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadMoreData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.refreshData();
    }
}
