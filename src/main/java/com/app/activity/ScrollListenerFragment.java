package com.app.activity;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A tab page with a list: pulling its refresh layout refreshes (onRefresh) or loads more
 * (onLoadMore); its list tells onScrollListener how it scrolls.
 */
public class ScrollListenerFragment extends BaseFragment {
    public RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
    };

    @Override
    public void addViewAction() {
        super.addViewAction();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        }
    }
}
