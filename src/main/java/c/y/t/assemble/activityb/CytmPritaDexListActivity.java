/*
 * Hosts the list widget from the topic square list layout. onBeforeCreate turns ads off after its
 * super call, before content is created, and onCreateWidget finds, starts and returns the widget.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;

import c.t.m.pritaDex.PritaDexListWidget;
import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

public class CytmPritaDexListActivity extends BaseActivity {
    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_topsic_square_list_cytm);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        setShowAd(false);
    }

    @Override
    public CoreWidget onCreateWidget() {
        PritaDexListWidget widget = (PritaDexListWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
