/*
 * Shows a family list for one tab menu inside a parent fragment, and also serves as the list view
 * for the presenter that pages it. The tab menu goes from the constructor through the arguments
 * bundle to the presenter on first load, and a refresh follows. Each later time the fragment
 * becomes visible, it scrolls back to the top and refreshes again. Pull-to-refresh is off, so
 * further pages come only from load-more, and the presenter reports back through setEmptyState,
 * which ends the loading state here and in the parent.
 */
package c.tm.family.recommend;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import c.tm.family.R;

import com.app.activity.BaseFragment;
import com.app.model.protocol.bean.TabMenu;
import com.app.util.SpaceItemDecoration;
import com.app.util.Util;
import com.app.views.WLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import core.MineDynamicContract;

import family.list.FamilyAdapter;
import family.list.FamilyListPresenter;
import family.list.FamilyListView;

public class CytmFamilyRecommendFragment extends BaseFragment implements FamilyListView, OnLoadMoreListener {

    public RecyclerView recyclerView;
    public FamilyAdapter adapter;

    public TabMenu tabMenu;

    public FamilyListPresenter presenter;

    /**
     * Created lazily, so every call returns the same presenter; onAfterCreate, requestData,
     * setEmptyState and onLoadMore use presenter without a null check, so this must have run
     * before them.
     */
    @Override
    public MineDynamicContract getPresenter() {
        if (presenter == null) {
            presenter = new FamilyListPresenter(this);
        }
        return presenter;
    }

    /**
     * Starts again from the first page; later pages come only through onLoadMore.
     */
    public void requestData() {
        presenter.refresh();
    }

    @Override
    public void addViewAction() {
        // smartRefreshLayout is assigned in onCreateContent, so that must run before the listener
        // is set here.
        smartRefreshLayout.setOnLoadMoreListener(this);
    }

    public CytmFamilyRecommendFragment() {
    }

    /**
     * Keeps tabMenu in the arguments too, so a fragment that the system recreates with the no-arg
     * constructor reads it back in onFirstLoad.
     */
    public CytmFamilyRecommendFragment(TabMenu tabMenu) {
        this.tabMenu = tabMenu;
        Bundle args = new Bundle();
        args.putSerializable("tab_menu", tabMenu);
        setArguments(args);
    }

    /**
     * 空态
     *
     * @param showTvEmpty 是否显示
     */
    @Override
    public void setEmptyState(boolean showTvEmpty) {
        // Ends the parent's loading state as well when the parent is a BaseFragment; with no
        // parent, or a parent of another type, only this fragment's state is finished.
        if (getParentFragment() instanceof BaseFragment) {
            ((BaseFragment) getParentFragment()).requestDataFinish();
        }
        // The last-page flag from the presenter's latest list response goes with the finish call,
        // so it is known whether more pages remain.
        requestDataFinish(presenter.getListResponse().isLastPaged());
        if (showTvEmpty) {
            setVisibility(R.id.tv_empty, View.VISIBLE);
        } else {
            setVisibility(R.id.tv_empty, View.GONE);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);

        // The adapter is built from the presenter, which must already exist from getPresenter.
        adapter = new FamilyAdapter(presenter);
        recyclerView.setLayoutManager(new WLinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(1.0F), 0, 0));
        recyclerView.setAdapter(adapter);

        // Pull-down does nothing here; reloading happens on first load and on becoming visible,
        // and onLoadMore pages forward.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(true);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);

        setContentView(R.layout.layout_cytm_family_recommend);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared on destroy. A later onFirstLoad on this instance reads it back from the
        // arguments.
        tabMenu = null;
    }

    @Override
    public void onFirstLoad() {
        super.onFirstLoad();
        // After onDestroy has cleared the field, or after recreation through the no-arg
        // constructor, the menu is read back from the arguments; when neither holds one, the
        // presenter receives null.
        if (tabMenu == null && getArguments() != null) {
            tabMenu = (TabMenu) getArguments().getSerializable("tab_menu");
        }
        presenter.setTabMenu(tabMenu);

        requestData();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Acts only when the fragment becomes visible with an attached view; a hide event, or a
        // presenter not yet created, does nothing.
        if (presenter != null && presenter.isViewAttached() && isVisible) {

            // Scrolls to the top only when there are rows, then refreshes the first page on each
            // show.
            if (recyclerView != null && adapter != null && presenter.getFamilyList().size() > 0) {
                recyclerView.scrollToPosition(0);
            }
            requestData();
        }
    }

    // 上拉加载
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadNextPage();
    }
}
