/*
 * Hosts the screen for adding a common phrase, keeping the widget in a field so the title bar can
 * route both back and save to it. Back calls the widget's onBackClick and the right-hand save text
 * calls its save method, each only once the widget has been created.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.listener.ViewClickListener;
import com.app.widget.CoreWidget;
import com.module.addcommonwords.AddCommonWordsWidget;
import com.bravatro.assemble.R;

/**
 * 新增常用语
 *
*/
public class CommonWordsAddActivity extends BaseActivity {

    private AddCommonWordsWidget addWordsWidget;

    /**
     * Initialised with the activity, before onCreateWidget runs, so it checks the widget for null.
     */
    private View.OnClickListener leftClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (addWordsWidget != null) {
                addWordsWidget.onBackClick();
            }
        }
    };

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_commonword_add);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        addWordsWidget = (AddCommonWordsWidget) findViewById(R.id.widget);
        addWordsWidget.start(this);
        return addWordsWidget;
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        setLeftPic(R.mipmap.icon_title_back, leftClickListener);
        // Save is delegated to the widget; a tap before the widget exists does nothing.
        setRightText(R.string.save, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if(addWordsWidget != null){
                    addWordsWidget.save();
                }
            }
        });
        setTitle(R.string.title_commonwords_add);
    }
}
