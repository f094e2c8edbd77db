package com.app.activity;

import android.content.Context;
import android.util.AttributeSet;

import com.app.presenter.ImageLoader;
import com.app.widget.CoreWidget;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BaseWidget extends CoreWidget implements com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener {

    public BaseWidget(Context context) {
        super(context);
    }

    public BaseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageLoader imagePresenter = new ImageLoader();

    public SmartRefreshLayout smartRefreshLayout;

    /**
     * The widget's refresh layout, when it has one, tells the widget of pulls.
     */
    @Override
    public void addViewAction() {
        super.addViewAction();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.Zb40(this);
        }
    }

    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
    }
}
