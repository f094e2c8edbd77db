/*
 * Hosts the post-a-dynamic screen. One shared BaseClickListener serves both the back icon and the
 * right-hand publish text and tells them apart by view id. The publish branch calls submitDynamic
 * on the widget that onCreateWidget stores in a field.
 */
package c.y.t.assemble.activityb;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import c.t.m.createdynamic.CytmCreateDynamicWidget;
import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

import listener.BaseClickListener;

/**
 * TM -> 创建动态的Activity
 */

public class CytCreateDynamicActivity extends BaseActivity {

    public CytmCreateDynamicWidget widget;
    /**
     * view_top_left finishes the activity, view_top_right submits, and any other id does nothing.
     */
    public BaseClickListener clickListener = new BaseClickListener() {

        @Override
        public void onNormalClick(View v) {
            int id = v.getId();
            if(id == R.id.view_top_left){
                finish();
            }else if(id == R.id.view_top_right){
                // widget must already be assigned by onCreateWidget when publish is clicked,
                // because there is no null check here.
                widget.submitDynamic();
            }
        }
    };


    @Override
    public void addViewAction() {
        super.addViewAction();
        setTitle("发布动态");
        setRightText("发布", clickListener);
        setLeftPic(R.mipmap.icon_title_back, clickListener);
        // "#FFFF337F" already carries full alpha, so parseColor yields 0xFFFF337F.
        setRightTextColor(Color.parseColor("#FFFF337F"),15f);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // Set before the layout and the superclass call, so className holds this value during
        // super.onCreateContent.
        className="CreateDynamicActivity";
        setContentView(R.layout.activity_cyt_create_dynamic);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // The lookup id here is create_widget, not widget as on the other screens.
        widget = findViewById(R.id.create_widget);
        widget.start(this);
        return widget;
    }



}
