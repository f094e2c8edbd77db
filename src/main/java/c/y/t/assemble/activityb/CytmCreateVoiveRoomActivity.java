/*
 * Hosts the create voice room widget. Before super.onCreateContent runs, the layout is set, the
 * status bar is made transparent and dark mode is applied. onCreateWidget then finds the widget as
 * a BaseWidget, starts it and returns it.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;

import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.activity.BaseWidget;
import com.app.util.StatusBarHelper;
import com.app.widget.CoreWidget;

public class CytmCreateVoiveRoomActivity extends BaseActivity {
    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kiwi_create_voice_room);
        // Status bar changes are made before the base setup runs, directly after the layout is
        // set.
        StatusBarHelper.setStatusBarColor(this, android.R.color.transparent, true);
        StatusBarHelper.setStatusBarDarkMode(this);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        BaseWidget widget = (BaseWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
