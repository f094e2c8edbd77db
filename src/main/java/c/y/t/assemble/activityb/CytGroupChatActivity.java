/*
 * Shows a group chat screen whose behavior lives in the chat widget found in its layout, drawn
 * under a transparent status bar with dark status icons.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.util.StatusBarHelper;
import com.app.widget.CoreWidget;

import yuwa.tm.groupchat.chat.CytmGroupChatWidget;

public class CytGroupChatActivity extends BaseActivity {

    @Override
    public void onCreateContent(Bundle bundle) {
        setContentView(R.layout.activity_cyt_group_chat);
        super.onCreateContent(bundle);
        StatusBarHelper.setStatusBarColor(this, android.R.color.transparent, true);
        StatusBarHelper.setStatusBarDarkMode(this);
    }

    @Override
    public CoreWidget onCreateWidget() {
        CytmGroupChatWidget widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }


    /**
     * Always answers false, for every view and touch event, whatever the base version would
     * return.
     */
    @Override
    public boolean hideKeyboard(View v, MotionEvent ev) {
        return false;
    }
}
