/*
 * Hosts the family management widget under a title bar. onCreateContent sets the layout,
 * onAfterCreate assigns className before calling super, then sets the title and a black back icon,
 * and onCreateWidget finds, starts and returns the widget.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.View;

import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.activity.BaseWidget;
import com.app.widget.CoreWidget;

import listener.BaseClickListener;

public class CytmManagementFamilyActivity extends BaseActivity {
    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cytm_management_family);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        className="ManagementFamilyActivity";
        super.onAfterCreate(savedInstanceState);
        setTitle("管理家族");
        // The anonymous listener finishes the activity, so the black back icon closes this screen.
        setLeftPic(R.mipmap.icon_back_black, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }

    @Override
    public CoreWidget onCreateWidget() {
        BaseWidget widget = (BaseWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
