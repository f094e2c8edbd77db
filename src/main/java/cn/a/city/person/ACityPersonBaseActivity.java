/*
 * Screen listing nearby users. It inflates a layout that holds ACityPersonWidget, sets a title and
 * a back icon that finishes the activity, and gives the widget to the base class as its core
 * widget.
 */
package cn.a.city.person;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

import listener.BaseClickListener;

public class ACityPersonBaseActivity extends BaseActivity {


    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle("同城的人");
        setLeftPic(R.mipmap.icon_title_back, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });

    }


    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_a_city_person);
        super.onCreateContent(savedInstanceState);
    }


    @Override
    public CoreWidget onCreateWidget() {
        // The lookup by id only finds the widget after setContentView in onCreateContent has
        // inflated the layout. start(this) is called before the widget is returned.
        ACityPersonWidget widget = findViewById(R.id.widget_a_c_p);
        widget.start(this);
        return widget;
    }
}
