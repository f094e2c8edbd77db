/*
 * Hosts NotificationSettingWidget: the layout is inflated, then the widget is found, started with
 * this activity and returned to the base class.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.listener.ViewClickListener;
import com.app.widget.CoreWidget;
import com.module.notificationsetting.NotificationSettingWidget;
import com.bravatro.assemble.R;

public class NotificationSettingActivity extends BaseActivity {

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_notification_setting);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        NotificationSettingWidget widget = (NotificationSettingWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // The title comes from a string resource, and the back arrow only closes the screen.
        setTitle(R.string.notification_setting);

        setLeftPic(R.mipmap.icon_title_back, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
    }
}
