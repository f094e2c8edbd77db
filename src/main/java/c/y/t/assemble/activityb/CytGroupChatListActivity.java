/*
 * Presents the group chat list. The layout is inflated and the list widget in it is started as the
 * screen's widget. Ads are switched off before creation, and after creation the title and a back
 * icon that finishes the activity are set.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.View;

import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

import listener.BaseClickListener;

import yuwa.tm.groupchat.list.CytmGroupChatListWidget;

public class CytGroupChatListActivity extends BaseActivity {
    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The layout must be the content view before onCreateWidget runs, since
        // findViewById(R.id.widget) only finds the widget inside it.
        setContentView(R.layout.activity_cyt_group_chat_list);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        CytmGroupChatListWidget widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        setShowAd(false);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.hi_everybody);
        setLeftPic(R.mipmap.icon_title_back, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }
}
