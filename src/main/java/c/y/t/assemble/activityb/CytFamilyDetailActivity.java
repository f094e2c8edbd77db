/*
 * Family detail screen that sets its layout, switches the window to full screen and hosts the
 * family-detail widget found in that layout.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;

import c.tm.family.detail.CytmFamilyDetailWidget;
import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.util.StatusBarHelper;
import com.app.widget.CoreWidget;

/**
 * 家族详情
 */
public class CytFamilyDetailActivity extends BaseActivity {

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // Unlike the other screens here, className is assigned after super.onAfterCreate has
        // returned.
        className = "FamilyDetailActivity";
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_family_detail);
        super.onCreateContent(savedInstanceState);
        // Full screen is applied only after the layout is set and super.onCreateContent returns.
        StatusBarHelper.fullScreen(this);
    }

    @Override
    public CoreWidget onCreateWidget() {
        CytmFamilyDetailWidget widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
