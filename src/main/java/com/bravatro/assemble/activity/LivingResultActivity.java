/*
 * Shows the living-certification result on top of LivingResultBaseActivity. It starts the layout's
 * LivingResultWidget with this activity, returns it as the content widget, and sets a back icon
 * that finishes the activity.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.listener.ViewClickListener;
import com.app.widget.CoreWidget;
import com.module.livingresult.LivingResultBaseActivity;
import com.module.livingresult.LivingResultWidget;
import com.bravatro.assemble.R;

public class LivingResultActivity extends LivingResultBaseActivity {
    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_living_result);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        LivingResultWidget widget = (LivingResultWidget)findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // This uses the same title resource as LivingCertifActivity, so the certification page and
        // its result page show one heading.
        setTitle(R.string.living_certif);
        setLeftPic(R.mipmap.icon_title_back, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
    }
}
