/*
 * Hosts the login screen: ads are turned off in onBeforeCreate, the layout's LoginWidget is
 * started and returned as the content widget, and the status bar is made transparent and put in
 * dark mode.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.app.util.StatusBarHelper;
import com.app.widget.CoreWidget;
import com.module.login.LoginWidget;
import com.bravatro.assemble.R;

public class LoginActivity extends BaseActivity {

    @Override
    protected void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        setShowAd(false);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        super.onCreateContent(savedInstanceState);
        // These calls come after super.onCreateContent, so any status-bar setting made in the base
        // method is replaced by them.
        StatusBarHelper.setStatusBarColor(this, android.R.color.transparent, true);
        StatusBarHelper.setStatusBarDarkMode(this);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        LoginWidget widget = (LoginWidget)findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

}
