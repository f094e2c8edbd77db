/*
 * Hosts the blacklist screen on BlackListCytBaseActivity. After creation it sets a resource title
 * and a back icon that finishes the activity. Its content step inflates activity_cyt_blacklist,
 * whose BlackListCytWidget is then found, started with this activity and returned.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.View;

import c.y.t.assemble.R;
import c.y.t.m.mysetting.blacklist.BlackListCytBaseActivity;
import c.y.t.m.mysetting.blacklist.BlackListCytWidget;

import com.app.widget.CoreWidget;

import listener.BaseClickListener;

/**
 * TM -> 黑名单的Activity
 */

public class CytBlackListActivity extends BlackListCytBaseActivity {

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.blacklist);
        setLeftPic(R.mipmap.icon_title_back, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_blacklist);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // This lookup returns null unless activity_cyt_blacklist was set first, and start would
        // then throw.
        BlackListCytWidget widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
