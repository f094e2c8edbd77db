/*
 * Shows the system message list through a SystemChatWidget started with this activity. It also
 * overrides the base class's keyboard-hiding decision on touch.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.draviria.chat.SystemChatWidget;

/**
 * 系统消息列表页面
 */
public class CytSystemChatActivity extends BaseActivity {

    @Override
    public boolean hideKeyboard(View v, MotionEvent ev) {
        return false;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_system_chat);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        SystemChatWidget widget = (SystemChatWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
