/*
 * Hosts the user transition widget. onCreateContent sets the layout, onAfterCreate assigns
 * className before calling super, and onCreateWidget finds, starts and returns the widget.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;

import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.module.usertransition.CytUserTransitionWidget;

public class CytUserTransitionActivity extends BaseActivity {
    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_usertransiton);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        className = "UserTransitionActivity";
        super.onAfterCreate(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // The cast checks the view's type even though the result is stored as CoreWidget; any
        // other view type under that id throws ClassCastException.
        CoreWidget widget = (CytUserTransitionWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
