/*
 * Screen that shows the dynamic-notification widget found in its layout, under a header with a
 * title and a back arrow that closes the activity. onCreateContent sets the layout, and
 * onCreateWidget finds and starts the widget, keeps it in a public field and returns it.
 * addViewAction fills in the title bar.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import c.t.m.dynamicnotify.CytmDynamicNotifyWidget;
import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

import listener.BaseClickListener;

/**
 * 动态通知
 */
public class CytDynamicNotifyActivity extends BaseActivity {
    public CytmDynamicNotifyWidget widget;

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        // className is assigned before the super call, so it is already set while
        // super.onAfterCreate runs.
        className = "DynamicNotifyActivity";
        super.onAfterCreate(savedInstanceState);
    }

    @Override
    public void addViewAction() {
        // The base setup runs first, then the title and back arrow are set on top of it.
        super.addViewAction();
        setTitle("动态通知");
        setLeftPic(R.mipmap.icon_title_back, backListener);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The layout is set before super.onCreateContent, so R.id.widget exists for the later
        // findViewById in onCreateWidget.
        setContentView(R.layout.activity_cyt_dynamic_notify);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public boolean hideKeyboard(View v, MotionEvent event) {
        // Returns false for every touch instead of using the base implementation.
        return false;
    }

    @Override
    public CoreWidget onCreateWidget() {
        widget = findViewById(R.id.widget);
        // The widget is started with this activity before it is handed back to the base class.
        widget.start(this);
        return widget;
    }

    //返回按钮
    public BaseClickListener backListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View v) {
            finish();
        }
    };
}
