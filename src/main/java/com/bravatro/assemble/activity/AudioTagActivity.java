/*
 * Hosts the audio-tag screen and keeps a reference to its widget, so the title bar's back icon
 * hands the back action to the widget instead of closing the activity directly.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.module.subinfo.audiotag.AudioTagWidget;
import com.bravatro.assemble.R;

public class AudioTagActivity extends BaseActivity {

    private AudioTagWidget audioTagWidget;

    /**
     * Created with the activity, before onCreateWidget assigns the widget, hence the null check;
     * the widget's onBackClick decides what back does.
     */
    private View.OnClickListener leftClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (audioTagWidget != null) {
                audioTagWidget.onBackClick();
            }
        }
    };

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_audio_tag);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        // Kept in the field as well as returned, so the back listener can reach it.
        audioTagWidget = (AudioTagWidget) findViewById(R.id.widget);
        audioTagWidget.start(this);
        return audioTagWidget;
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        setLeftPic(R.mipmap.icon_title_back, leftClickListener);
        setTitle(R.string.title_audio_tag);
    }

}
