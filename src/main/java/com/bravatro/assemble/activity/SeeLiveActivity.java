/*
 * Supplies this app's layout to the live-viewing activity from the live module, which shares its
 * class name. It starts the SeeLiveWidget found in that layout and turns off the base hideKeyboard
 * handling.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.app.widget.CoreWidget;
import com.live.kiwi.seelive.SeeLiveWidget;
import com.bravatro.assemble.R;

public class SeeLiveActivity extends com.live.kiwi.seelive.SeeLiveActivity {

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // The layout must be set before super.onCreateContent, since onCreateWidget later looks up
        // widget_see_live in it.
        setContentView(R.layout.activity_see_live);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev){
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected boolean hideKeyboard(View v, MotionEvent event) {
        // Always returns false, so the base class's hideKeyboard handling is replaced for every
        // touch.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    private SeeLiveWidget seeLiveWidget;

    @Override
    protected CoreWidget onCreateWidget() {
        // The widget is kept in a field so this activity holds a typed reference after returning
        // it as a CoreWidget.
        seeLiveWidget = ((SeeLiveWidget) findViewById(R.id.widget_see_live));
        seeLiveWidget.start(this);
        return seeLiveWidget;
    }
}
