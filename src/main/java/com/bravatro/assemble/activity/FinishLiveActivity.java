/*
 * Subclass of the library's FinishLiveActivity that only supplies this app's layout and starts the
 * FinishLiveWidget found in it.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;

import com.app.widget.CoreWidget;
import com.live.kiwi.live.finish.FinishLiveWidget;
import com.bravatro.assemble.R;

/**
 * The base class has the same simple name, so it is written with its full package.
 */
public class FinishLiveActivity extends com.live.kiwi.live.finish.FinishLiveActivity {

    private FinishLiveWidget widget;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_finish_live);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        widget = (FinishLiveWidget)findViewById(R.id.widget_finish_live);
        widget.start(this);
        return widget;
    }
}
