/*
 * Hosts the watcher tab widget. onAfterCreate assigns className before calling super and switches
 * statistics off after it, and onCreateWidget finds, starts and returns the widget from the
 * layout.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;

import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

import ctyb.ezw.uhmfv.watchertab.QovniWatcherTabWidget;

public class CytWatcherTabActivity extends BaseActivity {
    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_watcher_tab);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        className = "WatcherTabActivity";
        super.onAfterCreate(savedInstanceState);
        //统计
        setNeedStatistical(false);
    }

    @Override
    public CoreWidget onCreateWidget() {
        CoreWidget widget = (QovniWatcherTabWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
