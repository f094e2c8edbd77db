/*
 * Hold-to-talk button: a press starts an AudioRecorderProxy keyed by fromType and shows the
 * manager's dialog. Moves are passed to the dialog to switch the pre-cancel state, a release stops
 * the recording and sends the file, and a system cancel discards it. The recorder field is the
 * shared "recording in progress" flag; every path that ends a recording clears it first and stops
 * the 100 ms ticker. The ticker reports progress and volume to VoiceRecordManager and ends the
 * recording itself once the manager says the maximum length is passed.
 */
package k.i.w.i.m.sendvoice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.app.base.R;

import voicerecord.VoiceRecordManager;

/**
 * The hold-to-talk button of the chat input; its type says which chat the recording goes to.
 * Press to record, slide up to cancel, release to send; VoiceRecordManager tells the listener
 * registered under the type's key.
 */
public class RecordButton extends AppCompatTextView {
    /**
     * Read only when a recording starts, so a change takes effect on the next press.
     */
    public VoiceSendType fromType = VoiceSendType.NORMAL_CHAT;
    /**
     * Non-null only between a successful start and the end of that recording; the other methods
     * return early when it is null.
     */
    public AudioRecorderProxy recorder;

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFromType(VoiceSendType fromType) {
        this.fromType = fromType;
    }

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Guards a tick that is already queued when the recording ends.
            if (recorder == null) {
                return;
            }
            VoiceRecordManager manager = VoiceRecordManager.Companion.getInstance();
            long duration = recorder.getDuration();
            manager.notifyProgress(duration);
            manager.notifyVolume(recorder.getVolume());
            if (manager.isOverMaxDuration(duration)) {
                // Reaching the maximum ends the recording as a normal release would, and the later
                // ACTION_UP then finds recorder null and does nothing.
                finishRecord();
            } else {
                postDelayed(this, 100);
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        VoiceRecordManager manager = VoiceRecordManager.Companion.getInstance();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (recorder != null) {
                    // A false answer means the finger left the dialog's zone, so the state moves
                    // to pre-cancel; coming back while in pre-cancel resumes the recording.
                    if (!manager.dispatchDialogTouch(event.getX(), event.getY())) {
                        manager.enterPreCancel();
                    } else if (manager.getStatus() == RecordStatus.PRE_CANCEL) {
                        manager.resumeFromPreCancel();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                finishRecord();
                return true;
            case MotionEvent.ACTION_CANCEL:
                cancelRecord();
                return true;
        }
        return super.onTouchEvent(event);
    }

    public void startRecord() {
        VoiceRecordManager manager = VoiceRecordManager.Companion.getInstance();
        AudioRecorderProxy proxy = new AudioRecorderProxy(fromType.getKey());
        // The dialog is shown before the recorder starts, so a start failure can still report its
        // error in it.
        manager.showDialog(getContext());
        String path = proxy.start(getContext());
        if (path == null) {
            // On failure the recorder field stays null, so the rest of this touch's moves and its
            // release are ignored.
            manager.notifyError(getContext().getString(R.string.record_error), VoiceRecordError.OTHER, proxy);
            return;
        }
        recorder = proxy;
        // The manager gets the new file's path and the proxy as soon as recording has begun.
        manager.notifyRecordFinished(path, proxy);
        postDelayed(ticker, 100);
    }

    /** Released: a slide-up cancels, a too-short recording fails, else the file goes to the listener. */
    public void finishRecord() {
        if (recorder == null) {
            return;
        }
        VoiceRecordManager manager = VoiceRecordManager.Companion.getInstance();
        // Releasing while in pre-cancel discards the recording instead of sending it.
        if (manager.getStatus() == RecordStatus.PRE_CANCEL) {
            cancelRecord();
            return;
        }
        AudioRecorderProxy proxy = recorder;
        // Cleared, and the ticker removed, before stopping, so a queued tick cannot read a
        // released recorder.
        recorder = null;
        removeCallbacks(ticker);
        long duration = proxy.stop();
        if (manager.isTooShort(duration)) {
            // The short file is deleted here because stop() keeps it; only cancel() deletes on its
            // own.
            new java.io.File(proxy.getPath()).delete();
            manager.notifyError(getContext().getString(R.string.record_too_short), VoiceRecordError.TOO_SHORT, proxy);
            return;
        }
        manager.stopRecord(proxy);
        manager.notifyFileSaved(proxy.getPath(), duration, proxy);
    }

    /**
     * Stops, deletes the file, and tells the manager; a second call, or a call when nothing is
     * recording, returns at once.
     */
    public void cancelRecord() {
        if (recorder == null) {
            return;
        }
        AudioRecorderProxy proxy = recorder;
        recorder = null;
        removeCallbacks(ticker);
        proxy.cancel();
        VoiceRecordManager.Companion.getInstance().cancelRecord(proxy);
    }

    /**
     * Discards any recording still running when the button goes away.
     */
    public void destroy() {
        cancelRecord();
    }
}
