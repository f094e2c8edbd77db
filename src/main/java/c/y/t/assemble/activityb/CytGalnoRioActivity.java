/*
 * Chat screen that sets its layout, makes the status bar transparent and dark, and hosts the chat
 * widget found in that layout.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.draviria.family.chat.GalnoRioWidget;
import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.util.StatusBarHelper;
import com.app.widget.CoreWidget;

/**
 * 聊天
 */
public class CytGalnoRioActivity extends BaseActivity {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_family_chat);
        super.onCreateContent(savedInstanceState);
        // The transparent status bar colour is set before dark mode is applied.
        StatusBarHelper.setStatusBarColor(this, android.R.color.transparent, true);
        StatusBarHelper.setStatusBarDarkMode(this);
    }

    @Override
    public boolean hideKeyboard(View v, MotionEvent event) {
        return false;
    }

    @Override
    public CoreWidget onCreateWidget() {
        GalnoRioWidget widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
