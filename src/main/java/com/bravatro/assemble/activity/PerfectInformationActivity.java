/*
 * Hosts PerfectInformationWidget: the layout is inflated, then the widget is found, started with
 * this activity and returned to the base class.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.module.perfectinformation.PerfectInformationWidget;
import com.bravatro.assemble.R;

public class PerfectInformationActivity extends BaseActivity {
    private PerfectInformationWidget perfectInformationWidget = null;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_perfectinformation);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        perfectInformationWidget = (PerfectInformationWidget) findViewById(R.id.widget);
        perfectInformationWidget.start(this);
        return perfectInformationWidget;
    }

    @Override
    protected void addViewAction() {
    }

    /**
     * Empty and without a super call, so the back key is ignored and the user cannot leave this
     * screen that way.
     */
    @Override
    public void onBackPressed() {
    }
}
