/*
 * Hosts the video goddess widget under a title bar. onCreateContent sets the layout,
 * onCreateWidget finds and starts the widget, and onAfterCreate, after super, sets the title from
 * a string resource and adds a back icon.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.View;

import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

import cy.tm.p2p.videogoddess.TmyVideoGoddessWidget;

import listener.BaseClickListener;

public class CytVideoGoddessActivity extends BaseActivity {
    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_video_goddess);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);

        setTitle(R.string.video_goddess);
        // The anonymous listener finishes the activity on a normal click, so the back icon closes
        // this screen.
        setLeftPic(R.mipmap.icon_title_back, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }

    @Override
    public CoreWidget onCreateWidget() {
        TmyVideoGoddessWidget widget = (TmyVideoGoddessWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
