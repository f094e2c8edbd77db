/*
 * Hosts the about-me screen on AboutMeCytBaseActivity. It sets a resource title and a back icon
 * that finishes the activity, inflates activity_cyt_about_me, and starts and returns the
 * AboutMeWidget found in it.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.View;

import c.y.t.assemble.R;
import c.y.t.m.mysetting.aboutme.AboutMeCytBaseActivity;
import com.module.aboutme.AboutMeWidget;

import com.app.widget.CoreWidget;

import listener.BaseClickListener;

/**
 * Tm -> 关于我的Activity
 */

public class CytAboutMeActivity extends AboutMeCytBaseActivity {
    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.about_me);
        setLeftPic(R.mipmap.icon_title_back, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_about_me);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // findViewById's generic return is cast implicitly, so the view with id widget in
        // activity_cyt_about_me must be an AboutMeWidget or a ClassCastException follows.
        AboutMeWidget widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
