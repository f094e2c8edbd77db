/*
 * Hosts the account and settings screen. Before creation it turns ads off. After creation it sets
 * the title and a black back icon that finishes the activity. Its content step inflates the
 * layout, whose CytAccountSettingWidget is then found, started and returned.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.View;

import c.y.t.assemble.R;
import c.y.t.m.mysetting.accountsetting.CytAccountSettingWidget;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

import listener.BaseClickListener;

/**
 * TM -> 账号与设置的activity
 */

public class CytAccountSettingActivity extends BaseActivity{
    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.account_setting);
        setLeftPic(R.mipmap.icon_back_black, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        // The superclass runs first, so the ad flag set on the next line overrides whatever that
        // call leaves in place.
        super.onBeforeCreate(savedInstanceState);
        setShowAd(false);//禁用广告
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_account_setting);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        CytAccountSettingWidget widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

}
