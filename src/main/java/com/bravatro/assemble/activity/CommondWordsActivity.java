/*
 * Shows the list of common phrases. The right-hand title-bar action opens CommonWordsAddActivity
 * to add a phrase, and the back icon closes the list.
 */
package com.bravatro.assemble.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.listener.ViewClickListener;
import com.app.widget.CoreWidget;
import com.module.commonwords.CommonWordsWidget;
import com.bravatro.assemble.R;

public class CommondWordsActivity extends BaseActivity {

    @Override
    protected void onCreateContent(Bundle arg0) {
        setContentView(R.layout.activity_commonwords);
        super.onCreateContent(arg0);
    }

    @Override
    protected void addViewAction() {
        // leftClickListener is declared further down, but as a field initialiser it is already set
        // when this lifecycle method runs.
        setLeftPic(R.mipmap.icon_title_back, leftClickListener);
        setRightText(R.string.add_commonwords, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                goTo(CommonWordsAddActivity.class);
            }
        });
        setRightTextColor(Color.parseColor("#FFCFCFCF"), 15f);
        setTitle("常用语");
    }

    /**
     * Dispatches on the tapped view's id: only the top-left view finishes the activity, and any
     * other id is ignored.
     */
    private ViewClickListener leftClickListener = new ViewClickListener(false) {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
            case R.id.view_top_left:
                finish();
                break;
            default:
                break;
            }
        }
    };

    @Override
    protected CoreWidget onCreateWidget() {
        CommonWordsWidget widget = (CommonWordsWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
