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
     * A page came in: the refresh ends, and pulling up loads more unless it was the last page.
     */
    public void requestDataFinish(boolean lastPage) {
        hideProgress();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.pb24();
            if (lastPage) {
                smartRefreshLayout.XS23();
            } else {
                smartRefreshLayout.pm19();
            }
        }
    }

    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
    }
}
