/*
 * Hosts the cover-video screen: the layout is set, its widget is found and started with this
 * activity, and after creation the title bar shows the cover-video title and a back icon that
 * finishes the activity.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.listener.ViewClickListener;
import com.app.widget.CoreWidget;
import com.dordabex.covervideo.CoverVideoWidget;
import com.bravatro.assemble.R;

public class CoverVideoActivity extends BaseActivity {

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cover_video);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        CoverVideoWidget widget = (CoverVideoWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;

    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        // className is assigned before the base onAfterCreate, so it already holds this screen's
        // name while that base code runs.
        className = "CoverVideoActivity";
        super.onAfterCreate(savedInstanceState);
        setTitle("封面视频");
        setLeftPic(R.mipmap.icon_title_back, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
    }

}
