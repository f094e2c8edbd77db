/*
 * Hosts a TagWidget, keeps a typed reference to it, and takes the screen title from the widget.
 * Back taps are handed to the widget instead of closing the activity directly.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.module.subinfo.tag.TagWidget;
import com.bravatro.assemble.R;

public class TagActivity extends BaseActivity {

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tag);
        super.onCreateContent(savedInstanceState);
    }

    private TagWidget tagWidget;

    @Override
    protected CoreWidget onCreateWidget() {
        // A local variable shadows the field. It is started and then stored, so the field is set
        // only after start(this) returns.
        TagWidget tagWidget = ((TagWidget) findViewById(R.id.widget));
        tagWidget.start(this);
        this.tagWidget = tagWidget;
        return tagWidget;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        TagWidget tagWidget = this.tagWidget;
        // The title is set only if onCreateWidget has already stored the widget. Otherwise the
        // title stays unchanged.
        if (tagWidget != null) setTitle(tagWidget.getTagTitle());
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        setLeftPic(R.mipmap.icon_title_back, clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (tagWidget != null) {
                // Back handling belongs to the widget's onBackClick. This listener never calls
                // finish() itself.
                tagWidget.onBackClick();
            }
        }
    };

}
