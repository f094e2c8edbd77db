package listener;

import android.app.Dialog;

/**
 * The confirm button of a tip dialog.
 */
public interface RealNameDialogListener {
    void confirm(Dialog dialog);
}
