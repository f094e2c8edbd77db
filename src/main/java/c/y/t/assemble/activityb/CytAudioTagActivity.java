/*
 * Hosts the audio tag screen and keeps its CytAudioTagWidget in a field. This lets the title bar's
 * back icon go to the widget's exitOnBack instead of closing the activity directly.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.View;

import c.y.t.assemble.R;
import c.y.t.m.auth.subinfo.audiotag.CytAudioTagWidget;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

public class CytAudioTagActivity extends BaseActivity {

    /**
     * Stays null until onCreateWidget assigns it.
     */
    public CytAudioTagWidget widget;

    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Guards against a click that arrives before onCreateWidget has run; such a click does
            // nothing.
            if (widget != null) {
                widget.exitOnBack();
            }
        }
    };

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_audio_tag);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        // The title bar is set up after the inherited addViewAction and reuses the
        // backClickListener field.
        setLeftPic(R.mipmap.icon_title_back, backClickListener);
        setTitle(R.string.title_audio_tag);
    }

    @Override
    public CoreWidget onCreateWidget() {
        widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
