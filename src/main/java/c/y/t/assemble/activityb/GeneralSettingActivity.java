/*
 * Hosts the general settings screen. onAfterCreate sets the title and a back icon that closes the
 * activity, and onCreateContent sets the layout. onCreateWidget looks up the GeneralSettingWidget
 * in that layout, starts it with this activity and returns it.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.View;

import c.y.t.assemble.R;
import c.y.t.m.mysetting.general.GeneralSettingWidget;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

import listener.BaseClickListener;

public class GeneralSettingActivity extends BaseActivity {
    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle("通用设置");
        // The left icon acts as back, and its click only calls finish().
        setLeftPic(R.mipmap.icon_back_black, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_general_setting_cyt);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // The id widget must exist in activity_general_setting_cyt, because the view is started
        // without a null check.
        GeneralSettingWidget widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

}
