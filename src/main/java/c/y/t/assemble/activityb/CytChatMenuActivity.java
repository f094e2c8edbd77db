/*
 * Hosts the chat menu screen. A single BaseClickListener field finishes the activity and is bound
 * to a black back icon in addViewAction. The CytChatMenuWidget in the layout is started and
 * returned.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.View;

import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

import k.i.w.i.m.chatmenu.CytChatMenuWidget;

import listener.BaseClickListener;

/**
 * TM -> 聊天菜单界面
 */

public class CytChatMenuActivity extends BaseActivity {

    public BaseClickListener backClickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View v) {
            finish();
        }
    };

    @Override
    public void addViewAction() {
        super.addViewAction();
        setLeftPic(R.mipmap.icon_back_black, backClickListener);
    }



    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // Here the superclass content step runs before the layout is set.
        super.onCreateContent(savedInstanceState);
        setContentView(R.layout.activity_cyt_chat_menu);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // The widget is looked up in activity_cyt_chat_menu, so this depends on setContentView
        // above having run.
        CytChatMenuWidget widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
