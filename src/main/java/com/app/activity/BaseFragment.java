package com.app.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.presenter.BasePresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import widget.BaseView;

/**
 * A tab or page of a screen: onCreateContent sets the layout, then addViewAction and
 * onAfterCreate run. onFirstLoad runs the first time the fragment shows, and
 * onFragmentVisibleChange each time it shows or hides (a page of a pager shows while it is
 * resumed). It answers its refresh layout's pulls.
 */
public class BaseFragment extends Fragment implements BaseView, OnRefreshLoadMoreListener {
    public SmartRefreshLayout smartRefreshLayout;
    private LayoutInflater inflater;
    private ViewGroup container;
    public View rootView;
    private boolean loaded;
    /** The fragment is started (resumed) as a page of its screen. */
    public boolean isPageStart;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        getPresenter();
        onBeforeCreate(savedInstanceState);
        onCreateContent(savedInstanceState);
        addViewAction();
        onAfterCreate(savedInstanceState);
        return rootView;
    }

    public BasePresenter getPresenter() {
        return null;
    }

    public void setContentView(int layoutId) {
        rootView = inflater.inflate(layoutId, container, false);
    }

    /**
     * Runs before the layout is set, with the presenter made.
     */
    public void onBeforeCreate(Bundle savedInstanceState) {
    }

    public void onCreateContent(Bundle savedInstanceState) {
    }

    public void addViewAction() {
    }

    public void onAfterCreate(Bundle savedInstanceState) {
    }

    public void onFirstLoad() {
    }

    /**
     * The page starts (its screen resumed it).
     */
    public void onPageStart() {
    }

    public void onFragmentVisibleChange(boolean isVisible) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isHidden()) {
            return;
        }
        isPageStart = true;
        onPageStart();
        if (!loaded) {
            loaded = true;
            onFirstLoad();
        }
        onFragmentVisibleChange(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        isPageStart = false;
        if (!isHidden()) {
            onFragmentVisibleChange(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && !loaded) {
            loaded = true;
            onFirstLoad();
        }
        onFragmentVisibleChange(!hidden);
    }

    public <T extends View> T findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    public void setViewClickListener(View v, View.OnClickListener listener) {
        if (v != null) {
            v.setOnClickListener(listener);
        }
    }

    public void setViewClickListener(int id, View.OnClickListener listener) {
        setViewClickListener(findViewById(id), listener);
    }

    public void setVisibility(View v, int visibility) {
        if (v != null) {
            v.setVisibility(visibility);
        }
    }

    public void setVisibility(int id, int visibility) {
        setVisibility(findViewById(id), visibility);
    }

    public void setVisibility(int id, boolean visible) {
        setVisibility(id, visible ? View.VISIBLE : View.GONE);
    }

    public void setText(View v, CharSequence text) {
        if (v instanceof TextView) {
            ((TextView) v).setText(text);
        }
    }

    public void setText(int id, CharSequence text) {
        setText(findViewById(id), text);
    }

    public void setSelected(int id, boolean selected) {
        View v = findViewById(id);
        if (v != null) {
            v.setSelected(selected);
        }
    }

    /**
     * An app event; the tab's host screen may take it.
     */
    public void customBus(Object event) {
    }

    @Override
    public void showToast(String text) {
        if (getContext() != null) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    @Override
    public void showProgress() {
        if (getActivity() instanceof CoreActivity) {
            ((CoreActivity) getActivity()).showProgress();
        }
    }

    @Override
    public void showProgress(int resId, boolean cancelable, boolean dimBehind) {
        showProgress();
    }

    /**
     * A request answered: the progress goes and the refresh layout stops its refresh.
     */
    @Override
    public void requestDataFinish() {
        if (getActivity() instanceof CoreActivity) {
            ((CoreActivity) getActivity()).hideProgress();
        }
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }

    /**
     * The screen's activity, as fragments that close it name it.
     */
    public android.app.Activity activity;

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    public android.app.Activity getCurrentActivity() {
        return getActivity();
    }

    /** A request answered; noMore: the list's last page is in. */
    public void requestDataFinish(boolean noMore) {
        requestDataFinish();
        if (smartRefreshLayout != null) {
            if (noMore) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                smartRefreshLayout.pm19();
            }
        }
    }

    public void setSelected(View v, boolean selected) {
        if (v != null) {
            v.setSelected(selected);
        }
    }

    public void notifyDataSetChanged(androidx.recyclerview.widget.RecyclerView.Adapter<?> adapter) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    // the page's name in logs
    public String className;

    /** This app shows no ads in pages. */
    public void setShowAd(boolean showAd) {
    }

    /** This app keeps no page statistics. */
    public void setNeedStatistical(boolean needStatistical) {
    }

    public void goTo(Class<? extends android.app.Activity> cls) {
        startActivity(new android.content.Intent(getActivity(), cls));
    }

    /**
     * A child page's refresh is over: the refresh layout stops.
     */
    public void onFinishRefresh() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * A banner slide tapped: true when an ad took the tap. No ad service runs in this app, so
     * none does.
     */
    public boolean adSliderClick(slideview.BannerSlide slider) {
        return false;
    }

    // the title bar's right button and its area, where the page's layout has them
    public View viewRight;
    public TextView btnRight;

    public com.app.presenter.ImageLoader imagePresenter = new com.app.presenter.ImageLoader(-1);

    /** A tab page holder puts its pages for the given tabs; a plain fragment has none. */
    public void reInitFragments(java.util.List<com.app.model.protocol.bean.TabMenu> tabMenus) {
    }

    /** The selected page of a tab page holder. */
    public int getCurrentFragmentIndex() {
        return 0;
    }
}
