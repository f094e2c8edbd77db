/*
 * Hosts the inner-monologue editor: it starts the layout's MonologueWidget, keeps it in a field,
 * and in addViewAction sets the title and a back icon.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.module.subinfo.monologue.MonologueWidget;
import com.bravatro.assemble.R;

/**
 * 内心独白
 */
public class MonologueActivity extends BaseActivity {

    private MonologueWidget widget;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_monologue);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        widget = (MonologueWidget)findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        setLeftPic(R.mipmap.icon_title_back, backClickListener);
        setTitle(R.string.title_monologue);
    }

    /**
     * The back icon does not call finish() itself; it forwards to widget.onBackClick(), and if the
     * widget was never set the tap does nothing.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(widget != null){
                widget.onBackClick();
            }
        }
    };
}
