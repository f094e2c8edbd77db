/*
 * Shows the speed-dating screen by setting its layout and starting the SpeedDatingWidgetCT with id
 * widget. No title or back icon is set here.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;

import c.t.speeddating.SpeedDatingWidgetCT;
import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

/**
 * 速配界面
 */
public class CytSpeedDatingActivity extends BaseActivity {
    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_speed_dating);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        SpeedDatingWidgetCT widget = (SpeedDatingWidgetCT) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
