/*
 * Family members screen that sets its layout and hosts the members widget found there.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;

import c.tm.family.members.CytmFamilyMembersWidget;
import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

/**
 * 家族成员
 */
public class CytFamilyMembersActivity extends BaseActivity {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_family_members);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // The widget is started with this activity and returned to the base class.
        CytmFamilyMembersWidget widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
