/*
 * Hosts the chat settings screen on AboutMeCytBaseActivity. It adds only a back icon that finishes
 * the activity and sets no title here. It then starts and returns the ChatSettingWidget from
 * activity_cyt_chat_setting.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.View;

import c.y.t.assemble.R;
import c.y.t.m.mysetting.aboutme.AboutMeCytBaseActivity;

import com.app.widget.CoreWidget;
import com.draviria.chat.chatsetting.ChatSettingWidget;

import listener.BaseClickListener;

public class CytChatSettingActivity extends AboutMeCytBaseActivity {

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setLeftPic(R.mipmap.icon_title_back, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_chat_setting);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // The view with id widget must be a ChatSettingWidget, and it is found only after the
        // layout above is set.
        ChatSettingWidget widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
