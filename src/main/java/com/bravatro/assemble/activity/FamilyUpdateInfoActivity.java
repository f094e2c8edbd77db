/*
 * Hosts the family-info editing screen: it sets its own layout, starts the UpdateFamilyInfoWidget
 * found there with this activity, and returns it as the content widget.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.draviria.family.update.UpdateFamilyInfoWidget;
import com.bravatro.assemble.R;

/**
 * 家族修改资料
 */
public class FamilyUpdateInfoActivity extends BaseActivity {

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_family_update_info);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        // The cast requires the view under R.id.widget in activity_family_update_info to be an
        // UpdateFamilyInfoWidget; any other type throws a ClassCastException.
        UpdateFamilyInfoWidget widget = (UpdateFamilyInfoWidget)findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        className = "FamilyUpdateActivity";
    }
}
