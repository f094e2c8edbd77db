/*
 * Hosts the broadcaster's start live screen on top of LiveBaseActivityKiwi, using a LiveWidgetKiwi
 * from activity_kiwi_start_live. onCreateContent sets the layout, runs the base setup and then
 * switches the status bar to dark mode. onCreateWidget finds, starts and stores the widget, and
 * the touch overrides defer to the parent.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import c.y.t.assemble.R;

import com.app.util.StatusBarHelper;
import com.app.widget.CoreWidget;

import k.i.w.i.m.live.live.LiveBaseActivityKiwi;
import k.i.w.i.m.live.live.LiveWidgetKiwi;

/**
 * 开始直播的Activity
 *
 *
 */
public class StartLiveActivityTMSP extends LiveBaseActivityKiwi {
    public LiveWidgetKiwi liveWidget;

    @Override
    public boolean hideKeyboard(View view, MotionEvent ev) {
        //重写此方法不做任何操作不让直播间隐藏软键盘
        return false;
    }


    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kiwi_start_live);
        super.onCreateContent(savedInstanceState);
        // Dark mode is applied after super.onCreateContent, so it comes after the base setup.
        // Unlike the voice room screens, no transparent status bar color is set here.
        StatusBarHelper.setStatusBarDarkMode(this);

    }


    @Override
    public CoreWidget onCreateWidget() {
        liveWidget = findViewById(R.id.widget_live);
        liveWidget.start(this);
        return liveWidget;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        return super.dispatchTouchEvent(ev);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

}
