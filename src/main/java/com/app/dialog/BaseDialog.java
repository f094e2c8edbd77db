package com.app.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The app's dialogs: a Dialog in one of the app's dialog themes.
 */
public class BaseDialog extends Dialog {
    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setVisibility(android.view.View v, int visibility) {
        if (v != null) {
            v.setVisibility(visibility);
        }
    }
}
