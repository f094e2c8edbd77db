/*
 * Family list screen that hosts a list-page widget from its layout and turns statistics off.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;

import c.tm.family.list.CytmFamilyListPageWidget;
import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

/**
 * 家族列表
 */
public class CytFamilyListPageActivity extends BaseActivity {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_family_list_page);
        super.onCreateContent(savedInstanceState);
        // Statistics are switched off after the base content setup has run.
        setNeedStatistical(false);
    }

    @Override
    public CoreWidget onCreateWidget() {
        CytmFamilyListPageWidget wiget = findViewById(R.id.widget);
        wiget.start(this);
        return wiget;
    }
}
