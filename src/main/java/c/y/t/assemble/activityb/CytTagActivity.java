package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.View;

import c.y.t.assemble.R;
import c.y.t.m.auth.subinfo.tag.CytTagWidget;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

/**
 * Shows the tag screen through a CytTagWidget kept in tagWidget. onCreateWidget stores and starts
 * it. onAfterCreate takes the title from it. The back icon asks it to go back rather than
 * finishing directly.
 */
public class CytTagActivity extends BaseActivity {
    public CytTagWidget tagWidget;

    @Override
    public void addViewAction() {
        super.addViewAction();
        setLeftPic(R.mipmap.icon_title_back, backClickListener);
    }


    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // The null check means the title stays unset if onCreateWidget has not run yet or did not
        // assign the widget.
        if (tagWidget != null)
            setTitle(tagWidget.getTagTitle());
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_tag);
        super.onCreateContent(savedInstanceState);

    }

    @Override
    public CoreWidget onCreateWidget() {
        tagWidget = (CytTagWidget) findViewById(R.id.widget);
        tagWidget.start(this);
        return tagWidget;
    }

    /**
     * 返回监听
     */
    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (tagWidget != null)
                tagWidget.goBack();
        }
    };


}
