/*
 * Lists pending join applications for one family and lets the user select entries and approve or
 * ignore them together. The views and the "mType" and "mFamilyId" arguments are read in
 * onCreateContent, onAfterCreate attaches a FamilyAuthAdapter built on the presenter, and
 * addViewAction hooks the three buttons to one shared click listener. The select-all icon and the
 * presenter's selection are kept in step: a click flips both, and onDataChanged clears both. Data
 * is fetched in onFirstLoad, on becoming visible when the presenter asks for a refresh, and on
 * pull gestures, and the presenter reports back through showEmptyState.
 */
package c.tm.family.joinapply;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.tm.family.R;

import com.braletia.shape.AnsenImageView;
import com.app.activity.BaseFragment;

import core.MineDynamicContract;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import family.auth.FamilyAuthAdapter;
import family.auth.FamilyAuthPresenter;
import family.auth.FamilyAuthView;

import listener.BaseClickListener;

public class CytmFamilyApplyListFragment extends BaseFragment implements FamilyAuthView {

    public FamilyAuthPresenter presenter;
    public LinearLayout selectAllLayout;// 全选
    public RecyclerView recyclerView;
    public AnsenImageView selectAllIcon;
    public TextView ignoreButton, agreeButton;
    public String type, familyId;
    public FamilyAuthAdapter adapter;

    public static CytmFamilyApplyListFragment newInstance(String mType, String mFamilyId) {
        Bundle args = new Bundle();
        args.putString("mType", mType);
        args.putString("mFamilyId", mFamilyId);
        CytmFamilyApplyListFragment fragment = new CytmFamilyApplyListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Resets the select-all icon and the presenter's selection together; the null check lets this
     * run before the views exist.
     */
    @Override
    public void onDataChanged() {
        if(selectAllIcon != null) {
            selectAllIcon.setSelected(false);
        }
        presenter.clearSelection();
    }

    /**
     * Creates the presenter if needed and sets the type and family id before fetching, so the
     * first page is requested with them.
     */
    public final void loadData() {
        getPresenter();
        presenter.setParams(type, familyId);
        presenter.refreshMembers();
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        // These buttons are found in onCreateContent, which must have run before this call.
        agreeButton.setOnClickListener(clickListener);
        ignoreButton.setOnClickListener(clickListener);
        selectAllLayout.setOnClickListener(clickListener);
    }


    /**
     * 点击事件处理
     */
    public BaseClickListener clickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View v) {
            int i = v.getId();
            if (i == R.id.tv_agree) {
                // Agree submits auth status "1" through the presenter, and ignore submits "2".
                presenter.submitAuthStatus("1");
            } else if (i == R.id.tv_ignore) {
                presenter.submitAuthStatus("2");
            } else if (i == R.id.ll_select_all) {
                // The icon is flipped first and the presenter's select-all state right after, so
                // the two stay matched. For example, an unselected icon becomes selected in the
                // same click that calls toggleSelectAll.
                if(selectAllIcon.isSelected()) {
                    selectAllIcon.setSelected(false);
                } else {
                    selectAllIcon.setSelected(true);
                }
                presenter.toggleSelectAll();
            }
        }
    };

    @Override
    public MineDynamicContract getPresenter() {
        if (presenter == null) {
            presenter = new FamilyAuthPresenter(this);
        }
        return presenter;
    }

    @Override
    public void showEmptyState(boolean isHasData) {
        // Paging state comes from the presenter's family result rather than from the argument,
        // which only drives the empty view.
        requestDataFinish(presenter.getFamily().isLastPaged());
        setVisibility(R.id.tv_empty, isHasData);
        notifyDataSetChanged(adapter);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new FamilyAuthAdapter(presenter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setContentView(R.layout.fragment_cytm_family_apply);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        type = getArguments().getString("mType");
        familyId = getArguments().getString("mFamilyId");
        recyclerView = findViewById(R.id.recyclerview);
        selectAllLayout = findViewById(R.id.ll_select_all);
        selectAllIcon = findViewById(R.id.iv_select_all);
        ignoreButton = findViewById(R.id.tv_ignore);
        agreeButton = findViewById(R.id.tv_agree);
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
                if (presenter.getUsers().size() > 0) {
                    recyclerView.scrollToPosition(0);
                }
            }
            // The selection is cleared before reloading, so entries chosen in the old list do not
            // carry over into the new one.
            onDataChanged();
            loadData();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.refreshMembers();
    }
}
