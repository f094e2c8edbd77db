/*
 * Hosts the noble setting screen. onCreateContent sets the layout, onCreateWidget finds the
 * NobleSettingCytWidget in it, starts it with this activity and returns it, and onAfterCreate sets
 * the title and a back icon that finishes the activity.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.View;

import c.y.t.assemble.R;
import c.y.t.m.mysetting.noblesetting.NobleSettingCytWidget;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

import listener.BaseClickListener;

public class CytNobleSettingActivity extends BaseActivity {
    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.noble_setting);
        setLeftPic(R.mipmap.icon_title_back, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                CytNobleSettingActivity.this.finish();
            }
        });

    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_noble_setting);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // Depends on the layout set in onCreateContent, which holds the view with id widget.
        NobleSettingCytWidget widget = (NobleSettingCytWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
