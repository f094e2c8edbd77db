/*
 * Fee settings screen built on the fee-setting base activity. It sets a title and a back arrow
 * that finishes the activity, and hosts the fee-setting widget found in its layout.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.View;

import c.y.t.assemble.R;
import c.y.t.m.mysetting.feesetting.FeeSettingCytBaseActivity;
import c.y.t.m.mysetting.feesetting.FeeSettingCytWidget;

import com.app.widget.CoreWidget;

import listener.BaseClickListener;

/**
 * 设置-资费设置页面
 */
public class CytFeeSettingActivity extends FeeSettingCytBaseActivity {

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.fee_setting);
        setLeftPic(R.mipmap.icon_title_back, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                // Qualified with the outer class because the call sits inside an anonymous
                // listener.
                CytFeeSettingActivity.this.finish();
            }
        });
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_fee_setting);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        FeeSettingCytWidget widget = findViewById(R.id.widget);
        widget.start(this);
        // The explicit cast hands the widget to the base class as a CoreWidget.
        return (CoreWidget) widget;
    }
}
