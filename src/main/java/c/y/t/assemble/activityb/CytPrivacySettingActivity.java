/*
 * Shows the privacy settings screen through a PrivacySettingCytWidget. onCreateContent sets the
 * layout before the base class builds its content. onCreateWidget takes the view with id widget
 * from that layout, starts it with this activity and hands it back to the base. onAfterCreate sets
 * the title and a back icon that finishes the activity.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.View;

import c.y.t.assemble.R;
import c.y.t.m.mysetting.privacysetting.PrivacySettingCytBaseActivity;
import c.y.t.m.mysetting.privacysetting.PrivacySettingCytWidget;

import com.app.widget.CoreWidget;

import listener.BaseClickListener;

/**
 * 隐私设置页面
 */
public class CytPrivacySettingActivity extends PrivacySettingCytBaseActivity {
    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.privacy_setting);
        setLeftPic(R.mipmap.icon_title_back, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_privacy_setting);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // The cast needs R.id.widget in activity_cyt_privacy_setting to be a
        // PrivacySettingCytWidget, or it throws ClassCastException.
        PrivacySettingCytWidget widget = (PrivacySettingCytWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
