/*
 * Home screen host that picks either the auth-restricted layout or the normal one, then starts the
 * widget found in it. Bus events are split by type: MailBoxForm events update the authorized flag,
 * and every other event is passed on to the widget.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;

import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.activity.BaseWidget;
import com.app.util.StatusBarHelper;
import com.app.widget.CoreWidget;

import app.form.MailBoxForm;

public class MainActivity extends BaseActivity {

    public BaseWidget widget;

    public boolean authorized = false;

    public boolean isAuthorized() {
        return authorized;
    }

    @Override
    public void customBus(Object bean) {
        if (bean instanceof MailBoxForm) {
            MailBoxForm form = (MailBoxForm) bean;
            // Only a form that reports exactly one box changes authorized; any other count keeps
            // the previous value. MailBoxForm events never reach the widget.
            if (form.boxCount == 1) {
                authorized = form.isMailBox();
            }
        } else if (widget != null) {
            // widget is null until onCreateWidget runs, so non-form events that arrive before then
            // are dropped.
            widget.customBus(bean);
        }
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // Only the normal layout sets showLocationRequest.
        if(isAuthBlockDistrict()){
            setContentView(R.layout.activity_main_auth);
        }else{
            showLocationRequest = true;
            setContentView(R.layout.activity_main);
        }
        super.onCreateContent(savedInstanceState);
        setNeedStatistical(false);
        StatusBarHelper.setStatusBarColor(this, R.color.transparent, true);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // The layout must contain a BaseWidget with id widget, and it is started before the base
        // class receives it.
        widget = (BaseWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

    /**
     * Whether the home shows its messages tab.
     */
    public boolean isChatTabSelected() {
        // Returns false both when widget is null and when it is not a MainWidget, because
        // instanceof fails in both cases.
        return widget instanceof MainWidget && ((MainWidget) widget).isChatTabSelected();
    }
}
