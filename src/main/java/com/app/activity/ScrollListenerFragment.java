package com.app.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import ef475.gM5_2;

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
            smartRefreshLayout.Zb40(this);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        onRefresh((gM5_2) refreshLayout);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        onLoadMore((gM5_2) refreshLayout);
    }

    public void onRefresh(gM5_2 refreshLayout) {
    }

    public void onLoadMore(gM5_2 refreshLayout) {
    }
}
