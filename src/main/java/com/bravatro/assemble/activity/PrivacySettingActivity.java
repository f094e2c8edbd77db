/*
 * Hosts PrivacySettingWidget under PrivacySettingBaseActivity: the layout is inflated, then the
 * widget is found, started with this activity and returned.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.listener.ViewClickListener;
import com.app.widget.CoreWidget;
import com.module.privacysetting.PrivacySettingBaseActivity;
import com.module.privacysetting.PrivacySettingWidget;
import com.bravatro.assemble.R;

public class PrivacySettingActivity extends PrivacySettingBaseActivity {

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_privacy_setting);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        PrivacySettingWidget widget = (PrivacySettingWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // The title comes from a string resource, and the back arrow only closes the screen.
        setTitle(R.string.privacy_setting);

        setLeftPic(R.mipmap.icon_title_back, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
    }
}
