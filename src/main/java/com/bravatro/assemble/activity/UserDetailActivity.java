/*
 * Hosts the user detail widget on a transparent status bar with statistics turned off. It
 * overrides finish so the result-setting step runs first.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.app.util.StatusBarHelper;
import com.app.widget.CoreWidget;
import com.module.userdetail.UserDetailWidget;
import com.bravatro.assemble.R;

public class UserDetailActivity extends BaseActivity {

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_detail);
        super.onCreateContent(savedInstanceState);
        // Turns off the base class statistics for this screen.
        setNeedStatistical(false);
        // The transparent status bar lets the widget's content show behind the system bar area.
        StatusBarHelper.setStatusBarColor(this, android.R.color.transparent);
    }

    private UserDetailWidget widget;

    @Override
    protected CoreWidget onCreateWidget() {
        // The widget is kept in a field as well as returned as the screen's CoreWidget.
        this.widget = ((UserDetailWidget) findViewById(R.id.widget_userdetail));
        widget.start(this);
        return widget;
    }

    @Override
    public void finish() {
        // setResultNoFinish runs before super.finish(), so any result it sets is in place when the
        // activity closes.
        setResultNoFinish();
        super.finish();
    }
}
