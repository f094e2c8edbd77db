/*
 * Hosts the phone binding screen on BindMobileCytBaseActivity. It sets a resource title and a back
 * icon that finishes the activity, inflates activity_cyt_bind_mobile, and starts and returns the
 * BindMobileCytWidget found in it.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.View;

import c.y.t.assemble.R;
import c.y.t.m.mysetting.bindmobile.BindMobileCytBaseActivity;
import c.y.t.m.mysetting.bindmobile.BindMobileCytWidget;

import com.app.widget.CoreWidget;

import listener.BaseClickListener;

public class CytBindMobileActivity extends BindMobileCytBaseActivity {

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.bind_phone);
        setLeftPic(R.mipmap.icon_title_back, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_bind_mobile);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // The view with id widget must be a BindMobileCytWidget, and it exists only once
        // onCreateContent has set the layout.
        BindMobileCytWidget widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
