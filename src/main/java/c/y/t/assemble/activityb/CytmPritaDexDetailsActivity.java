/*
 * Hosts the details widget from the topic square layout. After super.onCreateContent, the status
 * bar is made transparent and light mode is applied, and onCreateWidget finds, starts and returns
 * the widget.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;

import c.t.m.topic_square.CytmPritaDexDetailsWidget;
import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.util.StatusBarHelper;
import com.app.widget.CoreWidget;

public class CytmPritaDexDetailsActivity extends BaseActivity {
    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_topic_square_cytm);
        super.onCreateContent(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, android.R.color.transparent, true);
        StatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public CoreWidget onCreateWidget() {
        CytmPritaDexDetailsWidget widget = (CytmPritaDexDetailsWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
