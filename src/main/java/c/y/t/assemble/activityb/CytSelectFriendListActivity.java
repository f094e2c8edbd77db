/*
 * Shows a friend-selection list through a CytSelectFriendListWidget found by id widget and started
 * with this activity. It reuses AboutMeCytBaseActivity as its base, sets a literal title and adds
 * a back icon that finishes the activity.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.View;

import c.y.t.assemble.R;
import c.y.t.m.fans.selectfriends.CytSelectFriendListWidget;
import c.y.t.m.mysetting.aboutme.AboutMeCytBaseActivity;

import com.app.widget.CoreWidget;

import listener.BaseClickListener;

/**
 * 选择聊友页面
 */
public class CytSelectFriendListActivity extends AboutMeCytBaseActivity {
    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle("聊友");
        setLeftPic(R.mipmap.icon_title_back, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_select_friend_list);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        CytSelectFriendListWidget widget = (CytSelectFriendListWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
