/*
 * Shows the real-name authentication screen through a RealNameAuthenticationWidgetCT. The layout
 * is set before the base class's content setup. The widget is looked up by id widget, started with
 * this activity and returned to the base. After creation, the title and a back icon that finishes
 * the activity are added.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.View;

import c.t.realnameauth.RealNameAuthenticationBaseActivityCT;
import c.t.realnameauth.RealNameAuthenticationWidgetCT;
import c.y.t.assemble.R;

import com.app.widget.CoreWidget;

import listener.BaseClickListener;

/**
 * 实名认证页面
 */
public class CytRealNameAuthenticationActivity extends RealNameAuthenticationBaseActivityCT {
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
        setContentView(R.layout.activity_cyt_realname_authentication);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // The cast needs the view with id widget in activity_cyt_realname_authentication to be a
        // RealNameAuthenticationWidgetCT, or it throws ClassCastException.
        RealNameAuthenticationWidgetCT widget = (RealNameAuthenticationWidgetCT) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
