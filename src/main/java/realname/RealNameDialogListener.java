/*
 * Hears the real-name dialog's cancel and confirm, each with the dialog itself.
 */
package realname;

import android.app.Dialog;

public interface RealNameDialogListener {
    void cancel(Dialog dialog);

    void confirm(Dialog dialog);
}
