/*
 * Hosts the real-name authentication screen: the layout is set, its authentication widget is found
 * and started with this activity, and the title bar shows the real-name title and a back icon that
 * finishes the activity.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.listener.ViewClickListener;
import com.app.widget.CoreWidget;
import com.dordabex.realnameauth.RealNameAuthenticationBaseActivity;
import com.dordabex.realnameauth.RealNameAuthenticationWidget;
import com.bravatro.assemble.R;

public class AliRealNameAuthActivity extends RealNameAuthenticationBaseActivity {

    @Override
    protected void onCreateContent(Bundle arg0) {
        // The widget lookup in onCreateWidget reads R.id.widget from this layout, so the layout
        // has to be in place first.
        setContentView(R.layout.activity_realname_authentication);
        super.onCreateContent(arg0);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        RealNameAuthenticationWidget widget = (RealNameAuthenticationWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

    @Override
    protected void onAfterCreate(Bundle bundle) {
        super.onAfterCreate(bundle);
        setTitle(R.string.real_name_authentication);
        setLeftPic(R.mipmap.icon_title_back, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
    }
}
