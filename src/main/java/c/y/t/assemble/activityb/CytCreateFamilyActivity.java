/*
 * Hosts the create-family screen. After creation it sets a title read through getString and a back
 * icon that finishes the activity. It then inflates activity_cyt_create_family, and the
 * CytmCreateFamilyWidget found there is started with this activity and returned.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.View;

import c.tm.family.create.CytmCreateFamilyWidget;
import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

import listener.BaseClickListener;

/**
 * 创建家族
 */

public class CytCreateFamilyActivity extends BaseActivity {

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(getString(R.string.create_family));
        setLeftPic(R.mipmap.icon_title_back, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_create_family);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // The view with id widget must be a CytmCreateFamilyWidget, and it exists only after
        // setContentView above.
        CytmCreateFamilyWidget widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
