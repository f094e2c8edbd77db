/*
 * Family info update screen that sets its layout and hosts the info-update widget found there,
 * started with this activity.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;

import c.tm.family.update.CytmUpdateFamilyInfoWidget;
import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

public class CytFamilyUpdateInfoActivity extends BaseActivity {

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // Set after the super call, with the same className value that the family update screen
        // uses.
        className = "FamilyUpdateActivity";
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_family_update_info);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        CytmUpdateFamilyInfoWidget widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
