/*
 * Hosts the notification setting screen. onCreateContent sets the layout, onCreateWidget finds the
 * NotificationSettingCytWidget in it, starts it with this activity and returns it, and
 * onAfterCreate sets the title and a back icon that finishes the activity.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.View;

import c.y.t.assemble.R;
import c.y.t.m.mysetting.notificationsetting.NotificationSettingCytWidget;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

import listener.BaseClickListener;

public class CytNotificationSettingActivity extends BaseActivity{

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.notification_setting);
        setLeftPic(R.mipmap.icon_title_back, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                CytNotificationSettingActivity.this.finish();
            }
        });
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_notification_setting);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // Depends on the layout set in onCreateContent, which must hold the view with id widget.
        NotificationSettingCytWidget widget = (NotificationSettingCytWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
