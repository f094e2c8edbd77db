/*
 * Shows the report screen through a ReportWidget taken from the activity_cyt_report layout. The
 * layout is set before the base content setup. The widget is started with this activity and
 * returned to the base. After creation, the title and a back icon that finishes the activity are
 * set.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.View;

import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.dordabex.report.ReportWidget;

import listener.BaseClickListener;

/**
 * 举报内容页面
 */
public class CytReportActivity extends BaseActivity {
    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        // className is assigned before super.onAfterCreate, so the base class already has it when
        // its own setup runs.
        className = "ReportActivity";
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.report);
        setLeftPic(R.mipmap.icon_title_back, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_report);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // The cast assumes R.id.widget in this layout is a ReportWidget; any other view type
        // throws ClassCastException.
        ReportWidget widget = (ReportWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
