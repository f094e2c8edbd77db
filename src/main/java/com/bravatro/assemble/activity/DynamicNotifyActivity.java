/*
 * Hosts the post-notification screen: the layout is set, its widget is found and kept in a field,
 * and the title bar shows a fixed title with a back icon that finishes the activity. Touch
 * handling also opts out of the base keyboard-hiding check.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.listener.ViewClickListener;
import com.app.widget.CoreWidget;
import com.module.dynamicnotify.DynamicNotifyWidget;
import com.bravatro.assemble.R;

/**
 * 动态通知
 *
*/
public class DynamicNotifyActivity extends BaseActivity {

    private DynamicNotifyWidget notifyWidget;

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        // Set before the base onAfterCreate, so className is already this screen's name while that
        // code runs.
        className = "DynamicNotifyActivity";
        super.onAfterCreate(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        notifyWidget = (DynamicNotifyWidget) findViewById(R.id.widget);
        notifyWidget.start(this);
        return notifyWidget;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dynamic_notify);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        setTitle("动态通知");
        setLeftPic(R.mipmap.icon_title_back,backClickListener);
    }

    private ViewClickListener backClickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            finish();
        }
    };

    /**
     * Returns false for every view and event, replacing the base decision about hiding the
     * keyboard on touch.
     */
    @Override
    protected boolean hideKeyboard(View v, MotionEvent event) {
        return false;
    }
}
