/*
 * Hosts the screen for adding a common phrase and keeps its widget in a field. The back icon calls
 * the widget's exitOnBack, the right-hand save text calls saveCommonWords, and the title comes
 * from resources.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.View;

import c.y.t.assemble.R;
import c.y.t.m.addcommonwords.CytAddCommonWordsWidget;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

import listener.BaseClickListener;

/**
 * TM 添加常用语Activity
 */

public class CytCommonWordsAddActivity extends BaseActivity {
    /**
     * Assigned in onCreateWidget. Both title bar actions check it for null because they may be
     * clicked before that.
     */
    public CytAddCommonWordsWidget widget;

    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (widget != null) {
                widget.exitOnBack();
            }
        }
    };


    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_commonword_add);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        setLeftPic(R.mipmap.icon_title_back, backClickListener);
        // Save uses its own anonymous BaseClickListener, while back uses the plain
        // View.OnClickListener field.
        setRightText(R.string.save, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                if (widget != null) {
                    widget.saveCommonWords();
                }
            }
        });

        setTitle(R.string.title_commonwords_add);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // Storing the found widget in the field is what lets the back and save actions reach it.
        widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
