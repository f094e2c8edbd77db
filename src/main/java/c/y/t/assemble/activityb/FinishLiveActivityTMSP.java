/*
 * Subclass of FinishLiveActivityKiwi that supplies its own layout and binds the finish-live widget
 * from it. onCreateWidget keeps the widget in a public field after starting it and returns it to
 * the base class.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;

import c.y.t.assemble.R;

import com.app.widget.CoreWidget;

import k.i.w.i.m.live.live.finish.FinishLiveActivityKiwi;
import k.i.w.i.m.live.live.finish.FinishLiveWidgetKiwi;

public class FinishLiveActivityTMSP extends FinishLiveActivityKiwi {
    public FinishLiveWidgetKiwi finishLiveWidget;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kiwi_finish_live);
        super.onCreateContent(savedInstanceState);
    }


    @Override
    public CoreWidget onCreateWidget() {
        finishLiveWidget = (FinishLiveWidgetKiwi) findViewById(R.id.widget_finish_live);
        finishLiveWidget.start(this);
        return finishLiveWidget;
    }

}
