/*
 * Hosts the live viewing screen on top of SeeLiveActivityKiwi, with a SeeLiveWidgetKiwi from
 * activity_kiwi_see_live. resetWidget lets callers holding this activity close the current stream
 * through the widget. The touch overrides only defer to the parent.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import c.y.t.assemble.R;

import com.app.widget.CoreWidget;

import k.i.w.i.m.live.seelive.SeeLiveActivityKiwi;
import k.i.w.i.m.live.seelive.SeeLiveWidgetKiwi;

/**
 * 观看直播的Activity
 *
 */
public class SeeLiveActivityTMSP extends SeeLiveActivityKiwi {
    public SeeLiveWidgetKiwi seeLiveWidget;

    @Override
    public boolean hideKeyboard(View view, MotionEvent ev) {
        //重写此方法不做任何操作不让直播间隐藏软键盘
        return false;
    }

    /**
     * Closes the widget at once via closeNow. It does nothing when called before onCreateWidget
     * has assigned seeLiveWidget.
     */
    public void resetWidget() {
        if (null != seeLiveWidget) {
            seeLiveWidget.closeNow();
        }
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kiwi_see_live);
        super.onCreateContent(savedInstanceState);
    }


    @Override
    public CoreWidget onCreateWidget() {
        seeLiveWidget = findViewById(R.id.widget_see_live);
        seeLiveWidget.start(this);
        return seeLiveWidget;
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
