package com.app.dialog;

import android.content.Context;

/**
 * Asks for a text, as the family list page's search names it: the family input dialog.
 */
public class InputDialog extends FamilyCreateDialog {

    public interface Listener extends FamilyCreateListener {
    }

    public InputDialog(Context context, Listener listener) {
        super(context, listener);
    }
}
