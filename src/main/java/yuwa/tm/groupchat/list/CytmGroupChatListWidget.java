/*
 * Shows the user's group chats in a vertical RecyclerView inside a SmartRefreshLayout, with
 * GroupChatPresenter holding the list and driving paging. Pulling down calls refreshGroups and
 * pulling up calls loadMore, and onAfterCreate runs a first refreshGroups. The presenter answers
 * through the GroupChatListView callbacks. showEmptyState redraws the adapter and toggles the
 * empty text. requestDataFinish ends the refresh, then either closes paging or ends the load-more,
 * depending on whether the presenter's list response is on its last page.
 */
package yuwa.tm.groupchat.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.groupchat.GroupChatAdapter;
import app.groupchat.GroupChatListView;
import app.groupchat.GroupChatPresenter;

import com.app.activity.BaseWidget;
import com.app.presenter.BasePresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import yuwa.tm.groupchat.R;

/**
 * My group chats: pull down to refresh, up for the next page; a tap on a group enters it.
 */
public class CytmGroupChatListWidget extends BaseWidget implements GroupChatListView {
    public GroupChatPresenter presenter;
    public RecyclerView recyclerView;
    public GroupChatAdapter adapter;

    public CytmGroupChatListWidget(Context context) {
        super(context);
    }

    public CytmGroupChatListWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CytmGroupChatListWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Creates the presenter on the first call and returns that same instance afterwards.
     * onCreateContent and the refresh listeners read the presenter field directly rather than
     * calling this method.
     */
    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new GroupChatPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_cytm_group_chat_list);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built around the presenter, and showEmptyState only calls
        // notifyDataSetChanged, so the rows are drawn from what the presenter holds.
        adapter = new GroupChatAdapter(presenter);
        recyclerView.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.refreshGroups();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.loadMore();
            }
        });
    }

    @Override
    public void onAfterCreate() {
        presenter.refreshGroups();
    }

    @Override
    public void showEmptyState(boolean isEmpty) {
        adapter.notifyDataSetChanged();
        setVisibility(R.id.tv_empty, isEmpty);
    }

    /**
     * Runs after each request. finishRefresh stops a pull-down spinner, then isLastPaged on the
     * presenter's response picks between turning off further load-more and the other finishing
     * call.
     */
    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        SmartRefreshLayout refreshLayout = smartRefreshLayout;
        refreshLayout.finishRefresh();
        if (presenter.getListResponse().isLastPaged()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.pm19();
        }
    }
}
