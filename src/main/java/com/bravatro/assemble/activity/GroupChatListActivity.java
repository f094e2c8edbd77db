/*
 * Hosts the public chat hall: ads are switched off in onBeforeCreate, and the layout's
 * GroupChatListWidget is started with this activity and returned as the content widget. The title
 * bar gets the hi_everybody title and a back icon that finishes the activity.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.listener.ViewClickListener;
import com.app.widget.CoreWidget;
import com.draviria.groupchat.list.GroupChatListWidget;
import com.bravatro.assemble.R;

/**
 * 公聊大厅
 */
public class GroupChatListActivity extends BaseActivity {

    @Override
    protected void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        // super.onBeforeCreate runs first, so this false flag is set after, and is not overwritten
        // by, anything the base method assigns.
        setShowAd(false);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_chat_list);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        GroupChatListWidget widget = (GroupChatListWidget)findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.hi_everybody);
        setLeftPic(R.mipmap.icon_title_back, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
    }
}
