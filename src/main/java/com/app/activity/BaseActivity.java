package com.app.activity;

import android.os.Bundle;

import com.app.controller.AppController;
import com.app.widget.CoreWidget;

/**
 * A screen: onCreateContent sets the layout, onCreateWidget finds (and usually starts) the
 * widget that holds the screen's body, then addViewAction and onAfterCreate run.
 */
public class BaseActivity extends CoreActivity {
    public CoreWidget widget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateContent(savedInstanceState);
        widget = onCreateWidget();
        addViewAction();
        onAfterCreate(savedInstanceState);
    }

    public void onCreateContent(Bundle savedInstanceState) {
    }

    public CoreWidget onCreateWidget() {
        return null;
    }

    public void addViewAction() {
    }

    public void onAfterCreate(Bundle savedInstanceState) {
    }

    /**
     * The string the opener passed with the screen.
     */
    public String getParamStr() {
        return getIntent().getStringExtra(AppController.EXTRA_PARAM);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (widget != null) {
            widget.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (widget != null) {
            widget.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        if (widget != null) {
            widget.onDestroy();
        }
        super.onDestroy();
    }
}
