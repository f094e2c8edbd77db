/*
 * Hosts the private chat screen. It sets the layout, makes the status bar transparent and switches
 * it to dark mode, then starts the ChatAuWidget from that layout and returns it as the activity's
 * core widget.
 */
package c.y.t.assemble.activitya;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.util.StatusBarHelper;
import com.app.widget.CoreWidget;
import com.syvenex.auchat.ChatAuWidget;

/**
 * 私聊页（ChatAuWidget）
 */
public class CytChatAuActivity extends BaseActivity {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_chat_au);
        super.onCreateContent(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, android.R.color.transparent, true);
        StatusBarHelper.setStatusBarDarkMode(this);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // The widget can be found here only because onCreateContent has already set the layout; it
        // is started before it is returned.
        ChatAuWidget view = findViewById(R.id.widget);
        view.start(this);
        return view;
    }


    @Override
    public boolean hideKeyboard(View v, MotionEvent event) {
        return false;
    }

}
