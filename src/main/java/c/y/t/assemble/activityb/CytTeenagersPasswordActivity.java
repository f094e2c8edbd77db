package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.View;

import c.t.teenagers.pwd.TeenagersPasswordBaseActivityCT;
import c.t.teenagers.pwd.TeenagersPasswordBaseWidgetCT;
import c.y.t.assemble.R;

import com.app.widget.CoreWidget;

/**
 * Shows the teenager-mode password screen through the widget with id widget_teenagers_status. The
 * widget is stored in widget and started with this activity. A back icon finishes the activity.
 */
public class CytTeenagersPasswordActivity extends TeenagersPasswordBaseActivityCT {

    public TeenagersPasswordBaseWidgetCT widget;

    @Override
    public void addViewAction() {
        // super.addViewAction is not called here; only the back icon is set up.
        setLeftPic(R.mipmap.icon_title_back, backClickListener);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_teenagers_password);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        widget = (TeenagersPasswordBaseWidgetCT) findViewById(R.id.widget_teenagers_status);
        widget.start(this);
        return widget;
    }

    /**
     * 返回监听
     */
    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The activity finishes only when the clicked view has id view_top_left; clicks from
            // any other view that shares this listener do nothing.
            if (v.getId() == R.id.view_top_left) {
                finish();
            }
        }
    };
}
