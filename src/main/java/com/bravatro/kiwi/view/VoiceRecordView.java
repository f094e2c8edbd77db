/*
 * Turns a press on the view into one recording in a new file in the cache directory. A down touch
 * starts a MediaRecorder, an up touch or the maximum timer finishes it, and a cancelled touch
 * stops it and deletes the file. A non-null recorder is the sign of recording. stopRecorder clears
 * it and reports whether there was anything to stop, so each ending handles the file once.
 * recordedTime keeps the last finished length for hasRecording and getRecordingTime.
 */
package com.bravatro.kiwi.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import audio.AudioManager;

import com.app.util.MLog;

import java.io.File;

import voice.VoiceListener;

/**
 * Press and hold to record a voice clip (AAC in the app's cache), release to finish it. A clip
 * shorter than the minimum is dropped; one reaching the maximum finishes by itself.
 */
public class VoiceRecordView extends LinearLayout {
    private final TextView recordView;
    private final TextView tipView;
    private VoiceListener voiceListener;
    private MediaRecorder recorder;
    private String path;
    private long startTime;
    private int minAudioTime = 1000;
    private int maxAudioTime = 60000;
    /**
     * Posted for maxAudioTime when recording starts and removed whenever the recorder stops, so it
     * fires only for a clip held that long.
     */
    private final Runnable maxReached = new Runnable() {
        @Override
        public void run() {
            finishRecording();
        }
    };

    public VoiceRecordView(Context context) {
        this(context, null);
    }

    public VoiceRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        recordView = new TextView(context);
        recordView.setText("按住 录音");
        recordView.setTextSize(16);
        recordView.setPadding(48, 48, 48, 48);
        recordView.setBackgroundColor(0xFFFF5A8C);
        recordView.setTextColor(0xFFFFFFFF);
        addView(recordView);
        tipView = new TextView(context);
        addView(tipView);
    }

    public void setVoiceListener(VoiceListener voiceListener) {
        this.voiceListener = voiceListener;
    }

    public void setBottomTipText(String text) {
        tipView.setText(text);
    }

    public void setMinAudioTime(int ms) {
        minAudioTime = ms;
    }

    public void setMaxAudioTime(int ms) {
        maxAudioTime = ms;
    }

    public boolean isRecording() {
        return recorder != null;
    }

    public String getRecordingFilePath() {
        return path;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed, so the view keeps receiving the later events of its own press.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                return true;
            case MotionEvent.ACTION_UP:
                finishRecording();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture deletes the clip and tells the listener instead of keeping
                // it.
                if (stopRecorder()) {
                    new File(path).delete();
                    voiceListener.onRecordCancel();
                }
                return true;
            default:
                return true;
        }
    }

    private void startRecording() {
        // Nothing starts while a recording runs, without a listener, or when the listener reports
        // it is blocked.
        if (recorder != null || voiceListener == null || voiceListener.isBlocked()) {
            return;
        }
        // Cleared so that hasRecording is false until this clip finishes long enough.
        recordedTime = 0;
        // A millisecond timestamp names each file, so clips from different presses don't share a
        // file.
        path = new File(getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".m4a").getPath();
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, format, encoder and file, then prepare and
            // start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            MLog.e("VoiceRecordView", "cannot record: " + e);
            // The recorder is released and cleared, so isRecording is false and the next press can
            // try again.
            recorder.release();
            recorder = null;
            voiceListener.onRecordError();
            return;
        }
        AudioManager.getInstance().setState(AudioManager.RECORDING);
        startTime = SystemClock.uptimeMillis();
        recordView.setText("松开 结束");
        postDelayed(maxReached, maxAudioTime);
        voiceListener.onRecordStart(path);
    }

    private void finishRecording() {
        if (!stopRecorder()) {
            return;
        }
        // With a 1000 ms minimum, a 700 ms press deletes the file and passes 1 to onTooShort. The
        // value is whole seconds, so a 1500 ms minimum also gives 1.
        long duration = SystemClock.uptimeMillis() - startTime;
        recordedTime = duration;
        if (duration < minAudioTime) {
            new File(path).delete();
            voiceListener.onTooShort(minAudioTime / 1000);
        } else {
            voiceListener.onRecordFinish(path, duration);
        }
    }

    /**
     * False when nothing was recording.
     */
    private boolean stopRecorder() {
        if (recorder == null) {
            return false;
        }
        removeCallbacks(maxReached);
        try {
            // MediaRecorder.stop throws a RuntimeException when it is stopped too soon after start
            // to have any data; the error is logged and the recorder is still released.
            recorder.stop();
        } catch (RuntimeException e) {
            MLog.e("VoiceRecordView", "stop failed: " + e);
        }
        recorder.release();
        recorder = null;
        // Runs on every stop path, so the shared audio state and the button text go back to idle.
        AudioManager.getInstance().setState(AudioManager.IDLE);
        recordView.setText("按住 录音");
        return true;
    }

    public void release() {
        // Deletes an unfinished clip without telling the listener.
        if (stopRecorder()) {
            new File(path).delete();
        }
    }

    // the length of the last finished recording, in milliseconds
    private long recordedTime;

    /** The shortest recording kept, in milliseconds. */
    public int getShortTime() {
        return minAudioTime;
    }

    /** A finished recording long enough to keep is there. */
    public boolean hasRecording() {
        // False while recording, after a too-short or cancelled clip, and once the file is gone.
        return recorder == null && path != null && recordedTime >= minAudioTime && new File(path).exists();
    }

    public void stopRecording() {
        finishRecording();
    }

    public void pauseRecording() {
        if (recorder != null) {
            // Only the recorder pauses: startTime and the maximum timer keep counting, so paused
            // time counts toward the length and the limit.
            recorder.pause();
        }
    }

    /** The length of the recording going on, or of the last one, in milliseconds. */
    public long getRecordingTime() {
        // While recording, this is the time since the press. Afterwards it is the last finished
        // length, or 0 after a cancelled or released clip.
        return recorder != null ? SystemClock.uptimeMillis() - startTime : recordedTime;
    }
}
