/*
 * Feedback screen with a title and a back arrow that finishes the activity. It hosts the feedback
 * widget found in its layout.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.View;

import c.y.t.assemble.R;
import c.y.t.m.feedback.CytFeedBackWidget;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

import listener.BaseClickListener;

/**
 * 意见反馈页面
 */
public class CytFeedBackActivity extends BaseActivity {

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        // className is set on the base class before super.onAfterCreate runs.
        super.className = "FeedBackActivity";
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.feedback);
        setLeftPic(R.mipmap.icon_title_back, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                CytFeedBackActivity.this.finish();
            }
        });
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_feedback);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // The widget is started with this activity and returned to the base class.
        CytFeedBackWidget widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
