/*
 * Builds a dialog from the dialog_medal layout that shows one medal's name, description and lit
 * state, and closes from its confirm view. The constructor wires the click handler and then fills
 * the texts; the callback is read only at click time and hears ACTION_CLOSE after the dismiss.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.app.model.protocol.bean.Medals;
import com.tm.shipin.medal.R;

import listener.BaseClickListener;

/**
 * A medal's details: its name, what lights it and whether it is lit; the button closes and tells
 * the caller.
 */
public class MedalDialog extends Dialog {
    /**
     * The only action code this dialog sends to its callback.
     */
    public static final int ACTION_CLOSE = 0;

    public interface Callback {
        void onAction(int action);
    }

    public Callback callback;

    public MedalDialog(Activity activity, Medals medal, Callback callback) {
        super(activity);
        this.callback = callback;
        setContentView(R.layout.dialog_medal);
        findViewById(R.id.tv_confirm).setOnClickListener(new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                dismiss();
                if (MedalDialog.this.callback != null) {
                    MedalDialog.this.callback.onAction(ACTION_CLOSE);
                }
            }
        });
        // Fills the texts at construction; a status of exactly 1 shows the lit string, and any
        // other value shows the unlit one.
        Ea415(medal);
    }

    /**
     * Shows the medal.
     */
    public void Ea415(Medals medal) {
        ((TextView) findViewById(R.id.tv_name)).setText(medal.getName());
        ((TextView) findViewById(R.id.tv_desc)).setText(medal.getDescription());
        ((TextView) findViewById(R.id.tv_status)).setText(medal.getStatus() == 1 ? R.string.medal_lit : R.string.medal_not_lit);
    }
}
