/*
 * Hosts a goddess settings screen whose content view is typed only as BaseWidget. Any BaseWidget
 * subclass placed under R.id.widget in the layout therefore works; the activity starts it, returns
 * it as the content widget, and sets a literal title plus a back icon that finishes.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.activity.BaseWidget;
import com.app.listener.ViewClickListener;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

/**
 * 女神相关设置
 */
public class GoddessSettingActivity extends BaseActivity {

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_goddess_setting);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        BaseWidget widget = (BaseWidget)findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        className = GoddessSettingActivity.class.getSimpleName();
        super.onAfterCreate(savedInstanceState);
        setTitle("女神设置");
        setLeftPic(R.mipmap.icon_title_back, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
    }
}
