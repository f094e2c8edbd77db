/*
 * Shows a user's dynamic feed widget under a title bar with a back icon. onCreateContent sets the
 * layout before calling super, onCreateWidget finds and starts the widget, onAfterCreate sets
 * className before calling super, and addViewAction adds the title and the back handler on top of
 * the base setup.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.View;

import c.t.m.userdynamic.CytmUserDynamicWidget;
import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

import listener.BaseClickListener;

public class CytUserDynamicActivity  extends BaseActivity {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_user_dynamic);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        CytmUserDynamicWidget dynamicWidget = (CytmUserDynamicWidget) findViewById(R.id.widget);
        dynamicWidget.start(this);
        return dynamicWidget;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        // Assigned before super.onAfterCreate, so the name is already set when the base method
        // runs.
        className = "UserDynamicActivity";
        super.onAfterCreate(savedInstanceState);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();

        setTitle("TA的动态");
        setLeftPic(R.mipmap.icon_title_back, backClickListener);

    }


    /**
     * As a field initializer it exists before addViewAction passes it to setLeftPic; a click calls
     * finish.
     */
    public BaseClickListener backClickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View v) {
            finish();
        }
    };


}
