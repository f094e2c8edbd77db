/*
 * Hosts the living-certification screen on top of LivingCertifBaseActivity. The layout's
 * LivingCertifWidget is started with this activity and returned as the content widget, and the
 * title bar gets the living_certif title and a back icon that finishes the activity.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.listener.ViewClickListener;
import com.app.widget.CoreWidget;
import com.module.livingcertif.LivingCertifBaseActivity;
import com.module.livingcertif.LivingCertifWidget;
import com.bravatro.assemble.R;

public class LivingCertifActivity extends LivingCertifBaseActivity {
    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_living_certif);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        // findViewById can return this widget only once activity_living_certif is the content
        // view; before that the lookup yields null.
        LivingCertifWidget widget = (LivingCertifWidget)findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.living_certif);
        setLeftPic(R.mipmap.icon_title_back, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
    }
}
