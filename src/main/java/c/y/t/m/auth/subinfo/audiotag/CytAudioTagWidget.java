/*
 * Lets the user record an audio tag against a prompt the presenter loads. Once the widget is
 * created the presenter loads the option, and getOptionSuccess shows the prompt text and applies
 * the configured minimum and maximum recording lengths. The recorder's listener stores the path
 * and duration of a finished recording and hands them straight to the presenter for upload; an
 * error, a cancel or a too-short recording clears them. The back key and showMessageAndFinish
 * close the screen, and onDestroy releases the recorder.
 */
package c.y.t.m.auth.subinfo.audiotag;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import c.y.t.m.auth.editinfo.R;

import com.app.activity.BaseWidget;
import com.bravatro.kiwi.view.VoiceRecordView;

import listener.BaseClickListener;

import voice.VoiceListener;

import core.MineDynamicContract;

import audio.AudioManager;

import audiotag.CytAudioTagPresenter;
import audiotag.CytAudioTagView;

/**
 * CytAudioTagWidget
 * 功能描述: 音频标签
 */
public class CytAudioTagWidget extends BaseWidget implements CytAudioTagView {
    private CytAudioTagPresenter presenter;

    private String audioPath;
    private long audioDuration;
    private TextView contentView;
    private TextView changeView;
    private VoiceRecordView voiceRecordView;
    private BaseClickListener changeClickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.tv_change){
               // The change tap does not reload anything; it re-reads the presenter's current
               // content and config and applies them again.
               getOptionSuccess();
            }
        }
    };

    public CytAudioTagWidget(Context context) {
        super(context);
    }

    public CytAudioTagWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CytAudioTagWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    @Override
    public void showMessageAndFinish(final String message) {
        // finish() runs at once and the toast follows 300 ms later on the Handler of the calling
        // thread's Looper.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                showToast(message);
            }
        }, 300);
        finish();
    }

    @Override
    public void addViewAction() {
        changeView.setOnClickListener(changeClickListener);
        voiceRecordView.setVoiceListener(voiceListener);
        // The recorder's bottom tip is cleared to an empty string.
        voiceRecordView.setBottomTipText("");
    }

    private VoiceListener voiceListener = new VoiceListener() {
        @Override
        public void onRecordStart(String path) {

        }

        @Override
        public void onRecordError() {
            // Path and duration go back to "" and 0 so no stale recording is kept after a failure.
            audioPath = "";
            audioDuration = 0;
        }

        @Override
        public void onRecordFinish(String path, long duration) {
            audioPath = path;
            audioDuration = duration;
            // Upload starts as soon as recording ends; there is no separate confirm step.
            presenter.uploadAudio(audioPath,audioDuration);
        }

        @Override
        public void onTooShort(int min) {
            // The minimum length the recorder reports is formatted into the too-short message.
            showToast(getString(R.string.audio_tag_too_short, min));
            audioPath = "";
            audioDuration = 0;
        }

        @Override
        public void onRecordCancel() {
            audioPath = "";
            audioDuration = 0;
        }

        @Override
        public boolean isBlocked() {
            // Recording is reported as blocked whenever the shared AudioManager is not idle.
            return !AudioManager.getInstance().isIdle();
        }
    };

    @Override
    public MineDynamicContract getPresenter() {
        if (presenter == null) {
            presenter = new CytAudioTagPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        presenter.loadOption();
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_audio_tag_cyt);
        voiceRecordView = findViewById(R.id.voice_record_view);
        contentView = findViewById(R.id.tv_content);
        changeView = findViewById(R.id.tv_change);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (voiceRecordView != null){
            voiceRecordView.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitOnBack();
            // Returning true consumes the back key, so the base handling does not run after
            // finish().
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exitOnBack() {
        finish();
    }


    @Override
    public void getOptionSuccess() {
        String content = presenter.getContent() ;
        contentView.setText(content);
        // With no config only the prompt text is updated, and the recorder keeps its current
        // limits.
        if (presenter.getConfig()==null){
            return;
        }
        if ( presenter.getConfig().getMin_duration() > 0){
            // The config durations are multiplied by 1000, so a min_duration of 3 becomes 3000. A
            // value of 0 or less leaves that limit unchanged.
            voiceRecordView.setMinAudioTime(presenter.getConfig().getMin_duration() * 1000);
        }
        if ( presenter.getConfig().getMax_duration() > 0){
            voiceRecordView.setMaxAudioTime(presenter.getConfig().getMax_duration() * 1000);
        }
    }

}
