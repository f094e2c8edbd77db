/*
 * Lists a family's blacklisted users with pull-to-refresh and load-more, leaving the list and its
 * paging to TeltaDorPresenter. getPresenter builds that presenter on first use, and the adapter is
 * given the same instance, so rows and widget share one user list. The presenter answers through
 * TeltaDorView: showEmptyState redraws all rows, showProfile opens a user, and requestDataFinish
 * stops the refresh header and picks the footer state from the presenter's user list.
 */
package c.t.m.teltador;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseWidget;
import com.app.presenter.BasePresenter;
import com.app.model.protocol.bean.User;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import teltador.TeltaDorAdapter;
import teltador.TeltaDorPresenter;
import teltador.TeltaDorView;

/**
 * A family's blacklist: its users page by page; a row's button takes the user off the list, a tap
 * opens the user.
 */
public class CTTeltaDorWidget extends BaseWidget implements TeltaDorView {
    public TeltaDorPresenter presenter;
    public RecyclerView recyclerView;
    public TeltaDorAdapter adapter;

    public CTTeltaDorWidget(Context context) {
        super(context);
    }

    public CTTeltaDorWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CTTeltaDorWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public BasePresenter getPresenter() {
        // Built on first call and reused after, so every caller gets the one presenter the adapter
        // also holds.
        if (presenter == null) {
            presenter = new TeltaDorPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_family_black);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The presenter field is read directly here, so getPresenter must already have run; a null
        // presenter would reach the adapter and fail on the next line.
        adapter = new TeltaDorAdapter(getContext(), presenter);
        recyclerView.setAdapter(adapter);
        // The screen's string parameter becomes the presenter's request tag, set before
        // onAfterCreate starts the first load.
        presenter.setRequestTag(getParamStr());
    }

    @Override
    public void addViewAction() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.reloadUsers();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.loadNextPage();
            }
        });
    }

    @Override
    public void onAfterCreate() {
        // The first page loads as soon as the widget is created; a pull reload goes the same way.
        presenter.reloadUsers();
    }

    @Override
    public void showEmptyState(boolean isEmpty) {
        // The data lives in the presenter, so a full redraw is needed after any change it reports.
        adapter.notifyDataSetChanged();
        setVisibility(R.id.tv_empty, isEmpty);
    }

    @Override
    public void onItemClick(int position) {
        // A row tap takes the same path as a profile request from the presenter.
        showProfile(position);
    }

    @Override
    public void showProfile(int position) {
        User user = presenter.getUser(position);
        // A null user, for a position the presenter doesn't hold, opens nothing.
        if (user != null) {
            presenter.getRouter().openUserDetailById(user.getId());
        }
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // The refresh header is stopped on every finish, whether the request was a reload or a
        // next page.
        smartRefreshLayout.finishRefresh();
        // On the last page the footer switches to no-more-data, so further load-more gestures
        // stop; otherwise the layout's pm19 is called.
        if (presenter.getUserList().isLastPaged()) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.pm19();
        }
    }
}
