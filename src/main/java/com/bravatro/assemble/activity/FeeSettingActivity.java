/*
 * Shows the fee-setting screen on top of FeeSettingBaseActivity. The layout supplies a
 * FeeSettingWidget, which is started with this activity and returned as the content widget, and
 * the title bar gets a fixed title and a back icon that closes the screen.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.listener.ViewClickListener;
import com.app.widget.CoreWidget;
import com.module.feesetting.FeeSettingBaseActivity;
import com.module.feesetting.FeeSettingWidget;
import com.bravatro.assemble.R;

//   费用设置

public class FeeSettingActivity extends FeeSettingBaseActivity {
    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fee_setting);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        // Relies on activity_fee_setting already being the content view, because findViewById
        // searches only the current layout and returns null otherwise.
        FeeSettingWidget widget = (FeeSettingWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.fee_setting);
        setLeftPic(R.mipmap.icon_title_back, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
    }
}
