/*
 * Family blacklist screen with a fixed title and a back arrow that finishes the activity. It hosts
 * the blacklist widget found in its layout.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.View;

import c.t.m.teltador.CTTeltaDorWidget;
import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

import listener.BaseClickListener;

/**
 * 黑名单
 */
public class CytTeltaDorActivity extends BaseActivity {
    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        // className is assigned before the super call, so it is set while super.onAfterCreate
        // runs.
        className = "TeltaDorActivity";
        super.onAfterCreate(savedInstanceState);
        setTitle("家族黑名单");
        setLeftPic(R.mipmap.icon_back_black, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_family_black);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // The widget is kept only in this local variable and handed to the base class as the
        // return value.
        CTTeltaDorWidget widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
