/*
 * Fragment for one medal tab. newInstance stores a URL and a user id in its arguments, and
 * onCreateContent passes them to a MedalPresenter and sets up a spaced three-column grid. Loads
 * start on the first load, each time the fragment becomes visible, and on pull-to-refresh or
 * load-more. onMedalsLoaded redraws the grid and requestDataFinish sets the paging state from the
 * latest response. onMedalLoaded shows a reused MedalDialog whose actions refresh the list.
 */
package com.tm.shipin.medal.fragment;

import medaltab.MedalAdapter;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dialog.MedalDialog;

import com.app.activity.BaseFragment;
import com.app.model.protocol.MedalsListP;
import com.app.model.protocol.bean.Medals;
import com.app.util.SpaceItemDecoration;
import com.app.util.Util;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tm.shipin.medal.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import medal.MedalPresenter;
import medal.MedalView;

public class MedalFragment extends BaseFragment implements MedalView {
    public RecyclerView recyclerView;
    public MedalAdapter adapter;
    public MedalPresenter presenter;
    public MedalDialog medalDialog;

    public static MedalFragment newInstance(String url, int userId) {
        MedalFragment fragment = new MedalFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url_key", url);
        // The id is stored as text, so 42 becomes "42", and onCreateContent reads it back as a
        // String for setUserId.
        bundle.putString("id_key",String.valueOf(userId));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadMedals();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadNextPage();
    }

    @Override
    public void onMedalsLoaded(MedalsListP medals) {
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        // Turns on both gestures and routes them to onRefresh and onLoadMore; nothing is enabled
        // while smartRefreshLayout is null.
        if (null != smartRefreshLayout) {
            smartRefreshLayout.setOnRefreshLoadMoreListener(this);
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setEnableRefresh(true);
        }
    }

    @Override
    public void onMedalLoaded(Medals medal) {
        // One dialog instance serves every medal: it is created with the first medal, and Ea415
        // passes each newer medal to it before show.
        if (medalDialog == null) {
            medalDialog = new MedalDialog(getActivity(), medal, medalDialogListener);
        }
        medalDialog.Ea415(medal);
        medalDialog.show();
    }

    public MedalDialog.Callback medalDialogListener = new MedalDialog.Callback() {
        @Override
        public void onAction(int action) {
            // Any dialog action reloads the list through autoRefresh, which fires onRefresh;
            // nothing happens if the layout was never found.
            if (null != smartRefreshLayout) {
                smartRefreshLayout.autoRefresh();
            }
        }
    };

    @Override
    public void onFirstLoad() {
        super.onFirstLoad();
        presenter.loadMedals();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Reloads on every switch to visible, on top of onFirstLoad, so returning to a tab fetches
        // fresh medals.
        if (isVisible) {
            presenter.loadMedals();
        }
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_medal);
        // With no arguments only the layout is set; the URL, user id, grid, adapter and refresh
        // layout all stay unset.
        if (getArguments() == null) {
            return;
        }
        presenter.setUrl(getArguments().getString("url_key"));
        presenter.setUserId((getArguments() == null ? "" : getArguments().getString("id_key")));

        recyclerView = (RecyclerView)findViewById(R.id.recyclerview);
        smartRefreshLayout = (SmartRefreshLayout)findViewById(R.id.refreshLayout);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Util.dip2px(5.0f) turns 5 dp into pixels for the spacing between grid items.
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(5.0f), 0, 1));
        adapter = new MedalAdapter(presenter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // Calls finishLoadMoreWithNoMoreData on the last page and pm19 otherwise, so the paging
        // state follows the latest response.
        boolean isLastPage = presenter.getMedalsResponse().isLastPaged();
        if (isLastPage) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.pm19();
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses a dialog that is still visible before dropping the reference, then lets the
        // base class finish teardown.
        if (medalDialog != null) {
            if (medalDialog.isShowing()) {
                medalDialog.dismiss();
            }
            medalDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public MedalPresenter getPresenter() {
        // Created once and cached; onCreateContent and the load callbacks use this same instance.
        if (null == presenter) {
            presenter = new MedalPresenter(this);
        }
        return presenter;
    }
}
