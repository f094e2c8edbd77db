/*
 * Hosts the settings screen. The settings widget from the layout is started as the screen's widget
 * and ads are disabled before creation. After creation the title and a black back icon that closes
 * the activity are set.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.View;

import c.y.t.assemble.R;
import c.y.t.m.mysetting.mysetting.MySettingCytWidget;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

import listener.BaseClickListener;

public class CytMySettingActivity extends BaseActivity {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // onCreateWidget's lookup of R.id.widget only succeeds once this layout is the content
        // view, so this must come first.
        setContentView(R.layout.activity_cyt_my_setting);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        MySettingCytWidget widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        setShowAd(false);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.setting);

        setLeftPic(R.mipmap.icon_back_black, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }
}
