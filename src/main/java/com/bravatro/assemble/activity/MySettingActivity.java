/*
 * Hosts the settings screen: the layout's MySettingWidget is started and returned as the content
 * widget. The title bar gets the setting title and a back icon that finishes, and ads are turned
 * off in onBeforeCreate.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.listener.ViewClickListener;
import com.app.widget.CoreWidget;
import com.module.mysetting.MySettingWidget;
import com.bravatro.assemble.R;

/**
 * 设置
 */
public class MySettingActivity extends BaseActivity {

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_setting);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        MySettingWidget widget = (MySettingWidget)findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.setting);
        setLeftPic(R.mipmap.icon_title_back, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
    }

    /**
     * Its place at the end of the file does not affect when it runs; as an override, it runs
     * wherever the base class calls onBeforeCreate, with super called before the ad flag is
     * cleared.
     */
    @Override
    protected void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        setShowAd(false);
    }
}
