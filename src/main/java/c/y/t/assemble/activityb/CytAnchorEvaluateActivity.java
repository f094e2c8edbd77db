/*
 * Hosts the anchor evaluation screen. It inflates its layout and starts the AnchorEvaluateWidget
 * found there, and sets no title or back icon of its own.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;

import c.y.t.assemble.R;
import com.module.anchorevalute.AnchorEvaluateWidget;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

/**
 * TM - > 主播评价Activity
 */

public class CytAnchorEvaluateActivity extends BaseActivity {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_anchor_evaluate);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // R.id.widget in activity_cyt_anchor_evaluate must be an AnchorEvaluateWidget, or the
        // implicit cast fails.
        AnchorEvaluateWidget widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }


}
