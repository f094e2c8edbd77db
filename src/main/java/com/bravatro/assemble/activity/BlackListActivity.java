/*
 * Hosts the blacklist screen: the layout is set, its blacklist widget is found and started with
 * this activity, and the title bar shows the blacklist title and a back icon that finishes the
 * activity.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.listener.ViewClickListener;
import com.app.widget.CoreWidget;
import com.module.blacklist.BlackListBaseActivity;
import com.module.blacklist.BlackListWidget;
import com.bravatro.assemble.R;

public class BlackListActivity extends BlackListBaseActivity {

    @Override
    protected void onCreateContent(Bundle arg0) {
        // onCreateWidget casts R.id.widget from this layout to BlackListWidget, so the layout must
        // already be set and must define that view.
        setContentView(R.layout.activity_blacklist);
        super.onCreateContent(arg0);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        BlackListWidget widget = (BlackListWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

    @Override
    protected void onAfterCreate(Bundle bundle) {
        super.onAfterCreate(bundle);
        setTitle(R.string.blacklist);
        setLeftPic(R.mipmap.icon_title_back, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
    }
}
