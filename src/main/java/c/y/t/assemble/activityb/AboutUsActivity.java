/*
 * Shows the about-us screen. onAfterCreate sets a fixed title and a back icon that finishes the
 * activity. onCreateContent inflates activity_about_us. onCreateWidget finds the AboutUsWidget in
 * that layout, starts it with this activity and returns it to the base class.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.View;

import c.y.t.assemble.R;
import c.y.t.m.auth.mysetting.aboutus.AboutUsWidget;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

import listener.BaseClickListener;

/**
 * tm -> 关于我们
 */

public class AboutUsActivity extends BaseActivity {
    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle("关于我们");
        setLeftPic(R.mipmap.icon_title_back, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                AboutUsActivity.this.finish();
            }
        });
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about_us);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // findViewById returns null until onCreateContent has set the layout, and start would then
        // throw, so this lookup depends on that layout being inflated first.
        AboutUsWidget aboutUsWidget = findViewById(R.id.widget_about_us);
        aboutUsWidget.start(this);
        return aboutUsWidget;
    }
}
