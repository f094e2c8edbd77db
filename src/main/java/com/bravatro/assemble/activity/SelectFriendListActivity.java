/*
 * Hosts the close-friend selection list in the AboutMe base activity. It sets a literal title and
 * a back arrow that finishes the screen.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.listener.ViewClickListener;
import com.app.widget.CoreWidget;
import com.module.aboutme.AboutMeBaseActivity;
import com.module.kiwi.selectfriends.SelectFriendListWidget;
import com.bravatro.assemble.R;

/**
 * 设置密友列表
 */
public class SelectFriendListActivity extends AboutMeBaseActivity {

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // The layout is set first so that the widget ID exists when onCreateWidget runs.
        setContentView(R.layout.activity_select_friend_list);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        ((SelectFriendListWidget) findViewById(R.id.widget)).start(this);
        return (SelectFriendListWidget) findViewById(R.id.widget);
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // The title is a hard-coded string rather than a string resource.
        setTitle("密友");
        // The back icon simply finishes the activity.
        setLeftPic(R.mipmap.icon_title_back, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
    }
}
