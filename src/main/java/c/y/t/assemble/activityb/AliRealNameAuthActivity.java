/*
 * Hosts the real-name authentication screen on RealNameAuthenticationBaseActivityCT. After
 * creation it sets a title from resources and a back icon that finishes the activity. Its content
 * step inflates the layout, and the RealNameAuthenticationWidgetCT with id widget is then found,
 * started with this activity and returned as the screen's CoreWidget.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.View;

import c.t.realnameauth.RealNameAuthenticationBaseActivityCT;
import c.t.realnameauth.RealNameAuthenticationWidgetCT;
import c.y.t.assemble.R;

import com.app.widget.CoreWidget;

import listener.BaseClickListener;

public class AliRealNameAuthActivity extends RealNameAuthenticationBaseActivityCT {

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.real_name_authentication);
        setLeftPic(R.mipmap.icon_title_back, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The layout is set before the superclass call, so the view tree holding R.id.widget
        // already exists while the inherited content step runs.
        setContentView(R.layout.activity_cyt_realname_authentication);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        RealNameAuthenticationWidgetCT widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
