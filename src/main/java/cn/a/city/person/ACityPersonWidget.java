/*
 * Lists users in a two-column grid with pull-to-refresh and load-more, driven by a
 * UserListPresenter. First creation and refresh call reload, and reaching the end calls loadMore.
 * The view callbacks toggle the empty view, end the refresh animation and pass on the last-page
 * flag.
 */
package cn.a.city.person;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseWidget;
import com.app.util.SpaceItemDecoration;
import com.app.util.Util;
import com.app.views.WGridLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.userlist.UserListAdapter;
import app.userlist.UserListPresenter;
import app.userlist.UserListView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.app.presenter.BasePresenter;

public class ACityPersonWidget extends BaseWidget implements UserListView {
    public UserListPresenter presenter;
    public UserListAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    public View emptyView;
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;


    public ACityPersonWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public ACityPersonWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public ACityPersonWidget(Context context) {
        super(context);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        // The widget is registered as both refresh and load-more listener, so onRefresh and
        // onLoadMore below receive those gestures.
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }


    @Override
    public BasePresenter getPresenter() {
        // Created on first request and reused after that.
        if (null == presenter) {
            presenter = new UserListPresenter(this);
        }
        return presenter;
    }


    @Override
    public void setEmpty(boolean isEmpty) {
        // The empty view is toggled independently of the list, and the adapter is notified either
        // way if it exists.
        setVisibility(emptyView, isEmpty ? VISIBLE : GONE);
        if (null != adapter)
            adapter.notifyDataSetChanged();
    }


    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        presenter.reload();
    }


    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_a_city_person);
        emptyView = findViewById(R.id.tv_empty);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerview);
        // A null item animator turns off RecyclerView's change animations when items update.
        recyclerView.setItemAnimator(null);
        layoutManager = new WGridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new UserListAdapter(presenter);
        recyclerView.setAdapter(adapter);
        // A 1 dp spacing is converted to pixels and applied between grid cells.
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(1.0f), 0, 0));
    }


    @Override
    public void onFinishRefresh() {
        // The null check covers calls made before onCreateContent has found the layout.
        if (null != refreshLayout)
            refreshLayout.finishRefresh();
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        presenter.loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        presenter.reload();
    }


    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // Passes whether the presenter's page data is on its last page to the boolean overload.
        requestDataFinish(presenter.getPageData().isLastPaged());
    }

}
