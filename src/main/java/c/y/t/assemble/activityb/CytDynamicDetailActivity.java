/*
 * Hosts the dynamic detail screen. It inflates the layout and turns statistics off after the
 * inherited content step. It keeps the started CytmDynamicDetailWidget in a public field and
 * returns false from hideKeyboard for every touch.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import c.t.m.dynamicdetail.CytmDynamicDetailWidget;
import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

/**
 * TM -> 动态详情Activity
 */
public class CytDynamicDetailActivity extends BaseActivity {

    public CytmDynamicDetailWidget widget;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_dynamic_detail);
        super.onCreateContent(savedInstanceState);
        // Called after super.onCreateContent, so it overrides any value set during that call.
        setNeedStatistical(false);
    }


    @Override
    public CoreWidget onCreateWidget() {
        widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

    @Override
    public boolean hideKeyboard(View v, MotionEvent event) {
        return false;
    }
}
