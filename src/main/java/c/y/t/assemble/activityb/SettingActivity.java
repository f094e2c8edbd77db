/*
 * Hosts the main settings screen, titled from R.string.setting, with a back icon that finishes the
 * activity. onCreateWidget finds the SettingWidget by widget_setting, starts it with this activity
 * and returns it.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.View;

import c.y.t.assemble.R;
import c.y.t.m.auth.mysetting.setting.SettingWidget;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

import listener.BaseClickListener;

public class SettingActivity extends BaseActivity {

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.setting);
        // Uses icon_title_back rather than the icon_back_black used by GeneralSettingActivity; the
        // click only finishes the activity.
        setLeftPic(R.mipmap.icon_title_back, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        SettingWidget widget = findViewById(R.id.widget_setting);
        widget.start(this);
        return widget;
    }
}
