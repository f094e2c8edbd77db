/*
 * Hosts the feedback screen: it sets its layout, starts the FeedBackWidget from that layout with
 * this activity and returns it as the content widget, then gives the title bar the feedback title
 * and a back icon that finishes the activity.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.listener.ViewClickListener;
import com.app.widget.CoreWidget;
import com.dordabex.feedback.FeedBackWidget;
import com.bravatro.assemble.R;

/**
 * 反馈
 */
public class FeedBackActivity extends BaseActivity {


    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        super.onCreateContent(savedInstanceState);

    }

    @Override
    protected CoreWidget onCreateWidget() {
        FeedBackWidget widget = (FeedBackWidget)findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        // className is assigned before super.onAfterCreate, so any read of it inside the base
        // method already gets this class's simple name.
        className = FeedBackActivity.class.getSimpleName();
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.feedback);
        setLeftPic(R.mipmap.icon_title_back, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
    }
}
