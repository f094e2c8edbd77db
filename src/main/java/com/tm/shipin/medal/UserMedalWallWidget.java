/*
 * Shows one user's medals in a three-column grid with pull-to-refresh and paging, driven by a
 * MedalListPresenter. onCreateContent reads the UserForm parameter, titles the page with the
 * nickname, hands the user id to the presenter and builds the adapter on it. onAfterCreate,
 * refresh and load-more ask the presenter for pages, and showEmptyState closes the load and
 * redraws. showMedalDetail opens one reused MedalDialog, and any action in that dialog triggers a
 * refresh.
 */
package com.tm.shipin.medal;

import statusbar.StatusBarPadder;

import medal2.MedalListPresenter;
import medalwall.MedalView;
import medal2.MedalWallAdapter;

import dialog.MedalDialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseWidget;
import com.app.model.form.UserForm;
import com.app.model.protocol.bean.Medals;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import mvp.MineDynamicContract;

import refresh.RefreshLayout;

@Deprecated
public class UserMedalWallWidget extends BaseWidget implements MedalView {
    public RecyclerView recyclerView;
    public MedalWallAdapter adapter;
    public MedalListPresenter presenter;
    public MedalDialog medalDialog;
    /**
     * Wired to view_top_left in addViewAction; a click closes the widget.
     */
    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    public MedalDialog.Callback medalDialogListener = new MedalDialog.Callback() {
        @Override
        public void onAction(int action) {
            // Any dialog action calls autoRefresh on the refresh layout, which stays null until
            // onCreateContent finds it.
            if (null != smartRefreshLayout) {
                smartRefreshLayout.autoRefresh();
            }
        }
    };

    public UserMedalWallWidget(Context context) {
        super(context);
    }

    public UserMedalWallWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserMedalWallWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addViewAction() {
        // smartRefreshLayout may still be null here; then refresh and load-more have no listener
        // and only the back button is wired.
        if (null != this.smartRefreshLayout) {
            smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        }
        setViewOnClick(R.id.view_top_left, backClickListener);
    }

    @Override
    public void showMedalDetail(Medals medal) {
        // The dialog is built once with the first medal and then reused; Ea415 hands it each later
        // medal before it is shown again.
        if (medalDialog == null) {
            medalDialog = new MedalDialog(getActivity(), medal, medalDialogListener);
        }
        medalDialog.Ea415(medal);
        medalDialog.show();
    }

    @Override
    public MineDynamicContract getPresenter() {
        // Created lazily and cached. onCreateContent and onAfterCreate use presenter directly, so
        // they rely on it already existing.
        if (presenter == null) {
            presenter = new MedalListPresenter(this);
        }
        return presenter;
    }

    @Override
    public void showEmptyState(boolean show) {
        // Tells the base widget whether the presenter's current page is the last one, then redraws
        // the grid and shows tv_empty only when show is true.
        requestDataFinish(presenter.getCurrentPage().isLastPaged());
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
        this.setVisibility(R.id.tv_empty, show);
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        presenter.loadMedals();
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.user_medal_wall_widget);
        UserForm mParam = (UserForm) getParam();
        // Without a UserForm the widget stops here, leaving the title, grid, adapter, refresh
        // layout and user id unset.
        if (mParam == null){
            return;
        }
        if (!TextUtils.isEmpty(mParam.getNickName())) {
            // For example nickname abc gives the title abc的勋章; a null or empty nickname falls back
            // to 勋章墙.
            setText(R.id.txt_top_center,  mParam.getNickName() + "的勋章");
        } else {
            setText(R.id.txt_top_center, "勋章墙");
        }
        recyclerView = (RecyclerView)findViewById(R.id.recyclerview_medal);
        View top = findViewById(R.id.medal_title);
        this.smartRefreshLayout = (SmartRefreshLayout)this.findViewById(R.id.refresh_layout);
        
        top.setBackgroundColor(getResources().getColor(R.color.picture_color_transparent));
        StatusBarPadder.getInstance().applyTo(getActivity(),top);
        presenter.setUserId(mParam.getUserid());
        setTextColor(R.id.txt_top_center,getResources().getColor(R.color.text_color_333333));
        setImageResource(R.id.iv_top_left,R.mipmap.icon_back_black);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        // The adapter is built on the same presenter, so the grid reads its data from it.
        adapter = new MedalWallAdapter(presenter);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadNextPage();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadMedals();
    }

    @Override
    public void onDestroy() {
        // A dialog that is still showing is dismissed before the reference is dropped, so it is
        // not left on screen once the widget is destroyed.
        if (medalDialog != null) {
            if (medalDialog.isShowing()) {
                medalDialog.dismiss();
            }
            medalDialog = null;
        }
        super.onDestroy();
    }
}
