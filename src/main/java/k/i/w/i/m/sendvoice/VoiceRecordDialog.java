package k.i.w.i.m.sendvoice;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.app.base.R;

/**
 * The pop-up shown while a voice is recorded: seconds, volume, the cancel hint and errors.
 */
public class VoiceRecordDialog extends Dialog {
    public final TextView textView;
    public long progress;
    public boolean preCancel;

    public VoiceRecordDialog(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(40, 40, 40, 40);
        setContentView(textView);
        showText();
    }

    public void showError(String message, VoiceRecordError errorCode) {
        textView.setText(message);
    }

    public void updateProgress(long ms) {
        progress = ms;
        showText();
    }

    public void updateVolume(int volume) {
        textView.setAlpha(0.5f + Math.min(volume, 32767) / 65534f);
    }

    public void updateStatus(RecordStatus status) {
        preCancel = status == RecordStatus.PRE_CANCEL;
        showText();
    }

    /** The finger's place relative to the record button; false once it slid far enough up to cancel. */
    public boolean handleTouch(float x, float y) {
        return y > -50 * getContext().getResources().getDisplayMetrics().density;
    }

    private void showText() {
        textView.setText(progress / 1000 + "\"\n" + getContext().getString(preCancel ? R.string.record_release_cancel : R.string.record_slide_cancel));
    }
}
