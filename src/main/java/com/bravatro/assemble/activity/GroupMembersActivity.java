/*
 * Lists chat members with a selection mode entered from the send-gift text. The left and right
 * title areas share one click handler that switches the GroupMembersWidget between browsing and
 * selecting. While browsing, the back icon and the right text show; while selecting, only the left
 * text shows.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.BaseActivity;
import com.app.listener.ViewClickListener;
import com.app.widget.CoreWidget;
import com.draviria.groupchat.members.GroupMembersWidget;
import com.bravatro.assemble.R;

/**
 * 公聊成员
 */
public class GroupMembersActivity extends BaseActivity {

    private GroupMembersWidget widget;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_members);
        super.onCreateContent(savedInstanceState);
        setNeedStatistical(false);
        // These inherited title-bar fields are assigned after super.onCreateContent, from ids in
        // activity_group_members, so the click handler toggles this layout's views.
        btnLeft = (TextView)findViewById(R.id.btn_top_left);
        viewLeft = findViewById(R.id.view_top_left);
        ivLeft = (ImageView) findViewById(R.id.iv_top_left);
        btnRight = (TextView)findViewById(R.id.btn_top_right);
        viewRight = findViewById(R.id.view_top_right);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        widget = (GroupMembersWidget)findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.members_list);
        setLeftPic(R.mipmap.icon_title_back,clickListener);
        setRightText(R.string.send_gift,clickListener);

    }

    private ViewClickListener clickListener  = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            // The back icon's visibility stands for the mode. Visible means browsing, so the tap
            // closes the screen; hidden means selecting, so the tap leaves select mode and
            // restores the browse-mode title bar.
            if(v.getId() == R.id.view_top_left){
                if(ivLeft.getVisibility() == View.VISIBLE){
                    finish();
                }else{
                    btnLeft.setVisibility(View.GONE);
                    ivLeft.setVisibility(View.VISIBLE);
                    btnRight.setVisibility(View.VISIBLE);
                    widget.setSelectMode(false);
                }
            }else if(v.getId() == R.id.view_top_right){
                // Select mode is entered only while the right text is visible, so a tap on this
                // area during selection does nothing.
                if(btnRight.getVisibility() == View.VISIBLE){
                    widget.setSelectMode(true);
                    btnLeft.setVisibility(View.VISIBLE);
                    ivLeft.setVisibility(View.GONE);
                    btnRight.setVisibility(View.GONE);
                }
            }
        }


    };
}
