/*
 * Hosts the profile completion screen: onCreateWidget starts the PerfectInformationCytWidget found
 * in the layout and returns it.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;

import c.y.t.assemble.R;
import c.y.t.m.perfectinformation.PerfectInformationCytWidget;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

public class CytPerfectInformationActivity extends BaseActivity {
    public PerfectInformationCytWidget perfectInfoWidget = null;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_perfectinformation);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        perfectInfoWidget = (PerfectInformationCytWidget) findViewById(R.id.widget);
        perfectInfoWidget.start(this);
        return perfectInfoWidget;
    }

    /**
     * Left empty, so the back key does nothing and the user cannot leave this screen that way.
     */
    @Override
    public void onBackPressed() {
    }
}
