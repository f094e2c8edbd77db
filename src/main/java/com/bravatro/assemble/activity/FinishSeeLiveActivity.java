/*
 * Shows the end-of-live page for a viewer: it starts the layout's FinishSeeLiveWidget and records
 * its simple class name before the base after-create step.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.live.kiwi.seelive.finish.FinishSeeLiveWidget;
import com.bravatro.assemble.R;

/**
 * 直播结束页面
 */
public class FinishSeeLiveActivity extends BaseActivity {

    private FinishSeeLiveWidget widget;


    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_finsh_see_live);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        className = FinishSeeLiveActivity.class.getSimpleName();
        super.onAfterCreate(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        // The id is widget_finish_see_live rather than the R.id.widget most screens here use, so
        // activity_finsh_see_live must declare a FinishSeeLiveWidget under exactly this id.
        widget = (FinishSeeLiveWidget) findViewById(R.id.widget_finish_see_live);
        widget.start(this);
        return widget;
    }
}
