package k.i.w.i.m.sendvoice;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The hold-to-talk button of the chat input; its type says which chat the recording goes to.
 */
public class RecordButton extends AppCompatTextView {
    public VoiceSendType fromType = VoiceSendType.NORMAL_CHAT;

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFromType(VoiceSendType fromType) {
        this.fromType = fromType;
    }

    public void cancelRecord() {
    }

    public void destroy() {
    }
}
