/*
 * Hosts a ReportWidget inside the common BaseActivity frame. It gives that frame a title from a
 * string resource and a back arrow that closes the screen.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.listener.ViewClickListener;
import com.app.widget.CoreWidget;
import com.dordabex.report.ReportWidget;
import com.bravatro.assemble.R;

public class ReportActivity extends BaseActivity {

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_report);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        ((ReportWidget) findViewById(R.id.widget)).start(this);
        return (ReportWidget) findViewById(R.id.widget);
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        // className is assigned before super.onAfterCreate, so the base class already sees this
        // value when it runs.
        className = "ReportActivity";
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.report);
        // Tapping the back icon simply finishes the activity.
        setLeftPic(R.mipmap.icon_title_back, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
    }
}
