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

    public void showToast(String text) {
        android.widget.Toast.makeText(getContext(), text, android.widget.Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        showToast(getContext().getString(resId));
    }
}
