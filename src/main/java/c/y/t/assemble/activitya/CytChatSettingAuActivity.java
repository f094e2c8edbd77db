/*
 * Chat settings screen built on the about-me base activity. It puts a back icon in the title bar
 * and hands the content to the ChatSettingWidget in its layout.
 */
package c.y.t.assemble.activitya;

import android.os.Bundle;
import android.view.View;

import c.y.t.assemble.R;
import c.y.t.m.mysetting.aboutme.AboutMeCytBaseActivity;

import com.app.widget.CoreWidget;
import com.draviria.chat.chatsetting.ChatSettingWidget;

import listener.BaseClickListener;

/**
 * 私聊设置页（ChatSettingAuWidget）
 */
public class CytChatSettingAuActivity extends AboutMeCytBaseActivity {

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // The title-bar back icon simply finishes this activity.
        setLeftPic(R.mipmap.icon_title_back, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The layout is set before super, so the base class and onCreateWidget see this activity's
        // views.
        setContentView(R.layout.activity_cyt_chat_setting_au);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // The widget is looked up in the layout set above and started with this activity before it
        // is returned.
        ChatSettingWidget view = findViewById(R.id.widget);
        view.start(this);
        return view;
    }

}
