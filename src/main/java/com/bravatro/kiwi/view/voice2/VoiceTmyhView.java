/*
 * Turns the view into a press-and-hold recorder. A down touch starts a MediaRecorder writing an
 * AAC file in the configured directory. An up touch stops it and either deletes a recording
 * shorter than minSeconds or hands its path and length to the listener, and a cancel touch stops
 * it and deletes the file. A runnable posted on the view finishes the recording at maxSeconds. The
 * recorder field doubles as the "recording now" flag, so init and setVoiceListener must be called
 * before the first touch; without a listener nothing records.
 */
package com.bravatro.kiwi.view.voice2;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import java.io.File;

import voice.AudioRecordListener;

/**
 * Hold to talk: records while pressed and hands the file to the listener on release, when it is
 * at least the minimum length; it stops by itself at the maximum length.
 */
public class VoiceTmyhView extends AppCompatTextView {
    private AudioRecordListener listener;
    private String directory;
    private int minSeconds;
    private int maxSeconds;
    private MediaRecorder recorder;
    private String path;
    /**
     * Wall-clock millis taken right after a successful start; finish subtracts it from the stop
     * time to get the length.
     */
    private long startedAt;
    /**
     * Posted when recording starts with a positive maxSeconds and removed in stop, so a release
     * before the limit cancels it; when it fires it takes the same path as lifting the finger.
     */
    private final Runnable maxReached = this::finish;

    public VoiceTmyhView(Context context) {
        super(context);
    }

    public VoiceTmyhView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVoiceListener(AudioRecordListener listener) {
        this.listener = listener;
    }

    public void init(String directory, int minSeconds, int maxSeconds) {
        this.directory = directory;
        this.minSeconds = minSeconds;
        this.maxSeconds = maxSeconds;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action is consumed, so the view keeps getting the rest of the gesture after
        // ACTION_DOWN; moves fall to default and do nothing.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start();
                return true;
            case MotionEvent.ACTION_UP:
                finish();
                return true;
            case MotionEvent.ACTION_CANCEL:
                cancel();
                return true;
            default:
                return true;
        }
    }

    private void start() {
        // A non-null recorder means a recording is already running, so a second down is ignored;
        // onBeforeRecord returning true vetoes the start, as does onCanRecord returning false.
        if (listener == null || recorder != null || listener.onBeforeRecord() || !listener.onCanRecord()) {
            return;
        }
        // The timestamp in the name gives each press its own file in directory.
        path = new File(directory, "voice_" + System.currentTimeMillis() + ".aac").getPath();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // On any failure during setup the half-built recorder is released and cleared, so the
            // next press can try again, and the listener gets the error message instead of
            // onRecordStart.
            if (recorder != null) {
                recorder.release();
            }
            recorder = null;
            listener.onRecordError(e.getMessage());
            return;
        }
        startedAt = System.currentTimeMillis();
        listener.onRecordStart();
        // A maxSeconds of zero or less means no automatic stop.
        if (maxSeconds > 0) {
            postDelayed(maxReached, maxSeconds * 1000L);
        }
    }

    /**
     * Shared by finish and cancel: returns false when nothing was recording, so callers only touch
     * a file that was started; the timeout is removed first in every case.
     */
    private boolean stop() {
        removeCallbacks(maxReached);
        if (recorder == null) {
            return false;
        }
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
            // nothing was recorded
        }
        recorder.release();
        recorder = null;
        listener.onRecordStop();
        return true;
    }

    private void finish() {
        if (!stop()) {
            return;
        }
        long length = System.currentTimeMillis() - startedAt;
        // Example: with minSeconds 2, a 1500 ms hold gives 1500 < 2000, so the file is deleted and
        // onTooShort fires; a 2500 ms hold is passed on with length 2500.
        if (length < minSeconds * 1000L) {
            new File(path).delete();
            listener.onTooShort();
        } else {
            listener.onRecordFinished(path, length);
        }
    }

    private void cancel() {
        if (stop()) {
            new File(path).delete();
            listener.onRecordCancel();
        }
    }

    /**
     * A recording still running is stopped and its file deleted; with none running nothing
     * happens.
     */
    public void release() {
        cancel();
    }
}
