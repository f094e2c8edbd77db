/*
 * Hosts the cover video screen. It sets className, a fixed title and a back icon that finishes the
 * activity. It then inflates activity_cyt_cover_video and starts and returns the
 * CytmCoverVideoWidget found in it.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.View;

import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

import listener.BaseClickListener;

import t.m.covervideo.CytmCoverVideoWidget;

/**
 * TM 封面视频的Activity
 */

public class CytCoverVideoActivity extends BaseActivity{

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        // Assigned before super.onAfterCreate, so the inherited className already holds this value
        // during that call.
        className="CoverVideoActivity";
        super.onAfterCreate(savedInstanceState);
        setTitle("封面视频");
        setLeftPic(R.mipmap.icon_title_back, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_cover_video);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        CytmCoverVideoWidget widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }


}
