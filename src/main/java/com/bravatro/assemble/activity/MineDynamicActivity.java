/*
 * Shows the user's own posts. The MineDynamicWidget under R.id.mine_widget is started and kept in
 * a field. addViewAction builds the title bar with a back icon and a right-hand "发动态" text, which
 * opens the publish screen through the app navigator.
 */
package com.bravatro.assemble.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.controller.AppController;
import com.app.listener.ViewClickListener;
import com.app.widget.CoreWidget;
import com.module.minedynamic.MineDynamicWidget;
import com.bravatro.assemble.R;

/**
 * 我的动态
 */
public class MineDynamicActivity extends BaseActivity {

    /**
     * This field is assigned in onCreateWidget, and the publish click checks it for null, so the
     * publish screen opens only once the widget has been set.
     */
    private MineDynamicWidget widget;

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        className = MineDynamicActivity.class.getSimpleName();
        super.onAfterCreate(savedInstanceState);

    }

    @Override
    protected CoreWidget onCreateWidget() {
        widget = (MineDynamicWidget)findViewById(R.id.mine_widget);
        widget.start(this);
        return widget;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mine_dynamic);
        super.onCreateContent(savedInstanceState);

    }

    @Override
    protected void addViewAction() {
        // The title bar is built here, after super.addViewAction, rather than in onAfterCreate as
        // on most screens in this package.
        super.addViewAction();
        setTitle("我的动态");
        setLeftPic(R.mipmap.icon_title_back,backListener);
        setRightTextColor(Color.parseColor("#CFCFCF"),15);
        setRightText("发动态", new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if(widget != null) {
                    AppController.getNavigator().openPublishDynamic();
                }
            }
        });
    }

    private ViewClickListener backListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            finish();
        }
    };



}
