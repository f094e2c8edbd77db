/*
 * Hosts PhoneLoginWidget under PhoneLoginBaseActivity. onCreateWidget starts the widget and then
 * passes this activity as its view, and addViewAction sets only the back arrow.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.listener.ViewClickListener;
import com.app.widget.CoreWidget;
import com.module.phonelogin.PhoneLoginBaseActivity;
import com.module.phonelogin.PhoneLoginWidget;
import com.bravatro.assemble.R;

public class PhoneLoginActivity extends PhoneLoginBaseActivity {

    private PhoneLoginWidget phoneLoginWidget = null;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_phonelogin);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected void addViewAction() {
        setLeftPic(R.mipmap.icon_title_back, backClickListener);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        phoneLoginWidget = (PhoneLoginWidget) findViewById(R.id.widget_phonelogin);
        // start() runs before setWidgetView, so the widget receives this activity only after it
        // has started.
        phoneLoginWidget.start();
        phoneLoginWidget.setWidgetView(this);
        return phoneLoginWidget;
    }

    private ViewClickListener backClickListener = new ViewClickListener(false) {
        @Override
        public void onViewClick(View v) {
            // The screen closes only when the clicked view is the top-left one.
            if (v.getId() == R.id.view_top_left) {
                finish();
            }
        }

    };

}
