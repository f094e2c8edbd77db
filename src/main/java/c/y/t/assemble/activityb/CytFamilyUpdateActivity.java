/*
 * Family update screen that sets its layout and hosts the update widget found there, started with
 * this activity.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;

import c.tm.family.update.CytmUpdateFamilyWidget;
import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

public class CytFamilyUpdateActivity extends BaseActivity {

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // className is assigned after super.onAfterCreate returns.
        className = "FamilyUpdateActivity";
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_family_update);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        CytmUpdateFamilyWidget widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
