package com.app.activity;

import android.content.Context;
import android.util.AttributeSet;

import com.app.presenter.ImageLoader;
import com.app.widget.CoreWidget;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * A screen's body with an image loader; it answers its refresh layout's pulls.
 */
public class BaseWidget extends CoreWidget implements OnRefreshLoadMoreListener {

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
     * A page answered: the refresh stops, and pulling up loads more unless it was the last page.
     */
    public void requestDataFinish(boolean lastPage) {
        hideProgress();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            if (lastPage) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                smartRefreshLayout.pm19();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }

    /**
     * The widget's refresh layout, when it has one, tells the widget of pulls.
     */
    @Override
    public void addViewAction() {
        super.addViewAction();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        }
    }
}
