/*
 * Hosts NobleSettingWidget: the layout is inflated, then the widget is found, started with this
 * activity and returned to the base class.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.listener.ViewClickListener;
import com.app.widget.CoreWidget;
import com.module.noblesetting.NobleSettingWidget;
import com.bravatro.assemble.R;

public class NobleSettingActivity extends BaseActivity {

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_noble_setting);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        NobleSettingWidget vipSettingWidget = (NobleSettingWidget) findViewById(R.id.widget);
        vipSettingWidget.start(this);
        return vipSettingWidget;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // The title comes from a string resource, and the back arrow only closes the screen.
        setTitle(R.string.noble_setting);

        setLeftPic(R.mipmap.icon_title_back, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
    }
}
