package k.i.w.i.m.sendvoice;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;

/**
 * One hold-to-talk recording through the system's MediaRecorder. Its key names the listener of
 * VoiceRecordManager that hears about it.
 */
public class AudioRecorderProxy {
    private final String key;
    private MediaRecorder recorder;
    private String path;
    private long startTime;

    public AudioRecorderProxy(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getPath() {
        return path;
    }

    /** Starts recording into the cache folder; the file's path, or null when the recorder fails. */
    public String start(Context context) {
        path = new File(context.getCacheDir(), "voice_" + System.currentTimeMillis() + ".aac").getAbsolutePath();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            release();
            return null;
        }
        startTime = SystemClock.elapsedRealtime();
        return path;
    }

    public long getDuration() {
        return SystemClock.elapsedRealtime() - startTime;
    }

    public int getVolume() {
        return recorder == null ? 0 : recorder.getMaxAmplitude();
    }

    /** Stops recording and returns its length in ms. */
    public long stop() {
        long duration = getDuration();
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // nothing was recorded
            }
        }
        release();
        return duration;
    }

    /** Stops recording and deletes its file. */
    public void cancel() {
        stop();
        if (path != null) {
            new File(path).delete();
        }
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
