/*
 * Review screen for family applications, under a fixed title and a back arrow that finishes the
 * activity. The apply widget is found in the layout, started with this activity and returned to
 * the base class.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.View;

import c.tm.family.apply.CytmFamilyApplyWidget;
import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

import listener.BaseClickListener;

/**
 * 审核
 */
public class CytFamilyApplyActivity extends BaseActivity {

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        // className is set before the super call, so it is already in place while
        // super.onAfterCreate runs.
        className = "FamilyApplyActivity";
        super.onAfterCreate(savedInstanceState);
        setTitle("审核");
        setLeftPic(R.mipmap.icon_title_back, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_family_apply);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // The widget lives only in this local variable, so the base class's return value is the
        // only reference kept.
        CytmFamilyApplyWidget widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
