/*
 * Shows the screen a viewer sees after a live broadcast ends. onCreateContent sets the
 * activity_finsh_see_live layout, and onCreateWidget then finds the FinishSeeLiveWidgetKiwi in it,
 * starts it with this activity and returns it.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;

import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

import k.i.w.i.m.live.seelive.finish.FinishSeeLiveWidgetKiwi;

/**
 * 告诉观众结束之后的界面
 */
public class FinishSeeLiveActivityTMSP extends BaseActivity {

    public FinishSeeLiveWidgetKiwi finishSeeLiveWidget;


    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        // className is set before the super call, so the value is already in place when the base
        // onAfterCreate runs.
        className = "FinishSeeLiveActivity";
        super.onAfterCreate(savedInstanceState);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_finsh_see_live);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // findViewById only finds the widget once the layout from onCreateContent has been set.
        // Before that it returns null and start would throw.
        finishSeeLiveWidget = findViewById(R.id.widget_finish_see_live);
        finishSeeLiveWidget.start(this);
        return finishSeeLiveWidget;
    }

}
