/*
 * Full-screen playback screen that sets a video layout, puts the status bar into dark mode and
 * hosts the playback widget, kept in a public field.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;

import c.t.m.fullscreenplay.CytmFullScreenPlayWidget;
import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.util.StatusBarHelper;
import com.app.widget.CoreWidget;

/**
 * 全屏播放
 */
public class CytFullScreenPlayActivity extends BaseActivity {
    public CytmFullScreenPlayWidget widget;
    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        // className is set before super.onAfterCreate runs.
        super.className = "FullScreenPlayActivity";
    	super.onAfterCreate(savedInstanceState);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_video_play);
        super.onCreateContent(savedInstanceState);
        StatusBarHelper.setStatusBarDarkMode(this);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // The widget is looked up by R.id.video_play_widget rather than R.id.widget.
        widget = findViewById(R.id.video_play_widget);
        widget.start(this);
        return widget;
    }
}
