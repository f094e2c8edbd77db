/*
 * Hosts the screen for publishing a post: the layout is set, and its widget is found under
 * create_widget and kept in a field. One shared title-bar listener either closes the screen or
 * asks the widget to publish, depending on which title view was tapped.
 */
package com.bravatro.assemble.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.listener.ViewClickListener;
import com.app.widget.CoreWidget;
import com.module.createdynamic.CreateDynamicWidget;
import com.bravatro.assemble.R;

/**
 * 发布动态
 *
*/
public class CreateDynamicActivity extends BaseActivity {

    private CreateDynamicWidget createDynamicWidget;

    @Override
    protected CoreWidget onCreateWidget() {
        createDynamicWidget = (CreateDynamicWidget) findViewById(R.id.create_widget);
        createDynamicWidget.start(this);
        return createDynamicWidget;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // Named before the layout and the base call, so className is set for anything the base
        // does during content creation.
        className = "CreateDynamicActivity";
        setContentView(R.layout.activity_create_dynamic);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        setTitle("发布动态");
        setRightText("发布",titleClickListener);
        setLeftPic(R.mipmap.icon_title_back,titleClickListener);
        setRightTextColor(Color.parseColor("#FF337F"),14);
    }

    private ViewClickListener titleClickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            // The left view finishes the activity and the right view publishes; other ids fall
            // through with no action. publish assumes onCreateWidget has already stored the
            // widget.
            switch (v.getId()){
                case R.id.view_top_left:
                    finish();
                    break;

                case R.id.view_top_right:
                    createDynamicWidget.publish();
                    break;
            }
        }
    };
}
