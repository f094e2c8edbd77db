/*
 * Hosts a goddess settings screen whose content comes from the widget with id widget in its
 * layout. The activity only supplies the layout, starts that widget and sets a fixed title and a
 * back icon that closes the screen.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.View;

import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.activity.BaseWidget;
import com.app.widget.CoreWidget;

import listener.BaseClickListener;

public class CytGoddessSettingActivity extends BaseActivity {
    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_goddess_setting);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        BaseWidget widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        // Assigned before the super call, so base code running inside onAfterCreate already sees
        // this name.
        className = "GoddessSettingActivity";
        super.onAfterCreate(savedInstanceState);
        setTitle("女神设置");
        setLeftPic(R.mipmap.icon_title_back, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }
}
