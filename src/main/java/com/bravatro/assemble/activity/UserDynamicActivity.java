/*
 * Hosts the UserDynamicWidget in BaseActivity. It sets className for the base class and gives the
 * title bar a literal title and a back arrow that finishes.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.listener.ViewClickListener;
import com.app.widget.CoreWidget;
import com.module.userdynamic.UserDynamicWidget;
import com.bravatro.assemble.R;

public class UserDynamicActivity extends BaseActivity {

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        // className is assigned before super.onAfterCreate, so the base class already sees this
        // value when it runs.
        className = "UserDynamicActivity";
        super.onAfterCreate(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        ((UserDynamicWidget) findViewById(R.id.widget)).start(this);
        return (UserDynamicWidget) findViewById(R.id.widget);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_dynamic);
        super.onCreateContent(savedInstanceState);
    }


    @Override
    protected void addViewAction() {
        super.addViewAction();
        // The title is a hard-coded string, set after the base class's own addViewAction.
        setTitle("TA的动态");
        setLeftPic(R.mipmap.icon_title_back, backListener);
    }

    /**
     * A field-held listener that simply finishes the activity when the back icon is tapped.
     */
    private ViewClickListener backListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            finish();
        }
    };

}
