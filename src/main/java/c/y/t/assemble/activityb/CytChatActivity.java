/*
 * Hosts the chat screen. It inflates the layout, then makes the status bar transparent with dark
 * mode after the inherited content setup. It also starts the ChatWidget and replaces the inherited
 * hideKeyboard decision.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.util.StatusBarHelper;
import com.app.widget.CoreWidget;
import com.draviria.chat.ChatWidget;

/**
 * TM -> 聊天界面的Activity
 */

public class CytChatActivity extends BaseActivity {
    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_chat);
        super.onCreateContent(savedInstanceState);
        // These calls come after super.onCreateContent, so they apply on top of whatever that call
        // set.
        StatusBarHelper.setStatusBarColor(this, android.R.color.transparent, true);
        StatusBarHelper.setStatusBarDarkMode(this);
    }

    @Override
    public CoreWidget onCreateWidget() {
        ChatWidget widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

    /**
     * Returns false for every view and touch event.
     */
    @Override
    public boolean hideKeyboard(View v, MotionEvent event) {
        return false;
    }
}
