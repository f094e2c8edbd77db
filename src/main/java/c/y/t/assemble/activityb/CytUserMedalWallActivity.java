/*
 * Hosts a medal wall widget. The layout is set before super in onCreateContent, and onCreateWidget
 * finds the widget as a BaseWidget, starts it with this activity and returns it to the base class.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;

import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.activity.BaseWidget;
import com.app.widget.CoreWidget;

public class CytUserMedalWallActivity extends BaseActivity {
    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_medal_wall_details);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        BaseWidget widget = (BaseWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
