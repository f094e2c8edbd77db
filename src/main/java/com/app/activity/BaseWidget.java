package com.app.activity;

import android.content.Context;
import android.util.AttributeSet;

import com.app.presenter.ImageLoader;
import com.app.widget.CoreWidget;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BaseWidget extends CoreWidget {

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
        requestDataFinish();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.pb24();
            if (lastPage) {
                smartRefreshLayout.XS23();
            } else {
                smartRefreshLayout.pm19();
            }
        }
    }
}
