package com.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.widget.CoreWidget;

/**
 * A screen: onCreateContent sets the layout, onCreateWidget finds (and usually starts) the
 * widget that holds the screen's body, then addViewAction and onAfterCreate run.
 */
public class BaseActivity extends CoreActivity {
    public CoreWidget widget;
    public boolean showLocationRequest;
    public boolean showAd = true;
    public boolean needStatistical = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onBeforeCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        onCreateContent(savedInstanceState);
        widget = onCreateWidget();
        addViewAction();
        onAfterCreate(savedInstanceState);
    }

    public void onBeforeCreate(Bundle savedInstanceState) {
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

    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }

    public void setNeedStatistical(boolean needStatistical) {
        this.needStatistical = needStatistical;
    }

    /**
     * Review mode ("auth"): the app shows its reduced screens.
     */
    public boolean isAuthBlockDistrict() {
        return RuntimeData.getInstance().getAppConfig().authMode;
    }

    public void goTo(Class<? extends Activity> cls, int flags) {
        startActivity(new Intent(this, cls).addFlags(flags));
    }

    /**
     * An app event; the screen hands it to its widget.
     */
    public void customBus(Object bean) {
        if (widget != null) {
            widget.customBus(bean);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (widget != null) {
            widget.onActivityResult(requestCode, resultCode, data);
        }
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

    /**
     * The form the opener passed with the screen (AppController keeps it under the screen's class).
     */
    public Object getParam() {
        return AppController.getInstance().getValue(getClass().getName() + "_form", false);
    }

    /**
     * Marks the screen's result as OK for its opener, without finishing it.
     */
    public void setResultNoFinish() {
        setResult(RESULT_OK);
    }

    public void setResult() {
        setResult(RESULT_OK);
    }
}
