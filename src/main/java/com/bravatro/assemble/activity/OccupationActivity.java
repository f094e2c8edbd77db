/*
 * Hosts OccupationWidget: the layout is inflated, then the widget is found, started with this
 * activity and returned to the base class.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.module.subinfo.occupation.OccupationWidget;
import com.bravatro.assemble.R;

public class OccupationActivity extends BaseActivity {
    private OccupationWidget occupationWidget;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_occupation);
        super.onCreateContent(savedInstanceState);

    }

    @Override
    protected CoreWidget onCreateWidget() {
        occupationWidget = (OccupationWidget) findViewById(R.id.widget);
        occupationWidget.start(this);
        return occupationWidget;
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();

        // Title and back arrow are set here, after super.addViewAction, and the arrow only closes
        // the screen.
        setTitle(R.string.title_select_occupation);
        setLeftPic(R.mipmap.icon_title_back, backClickListener);
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
}
