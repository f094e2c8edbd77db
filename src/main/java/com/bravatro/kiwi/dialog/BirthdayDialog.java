package com.bravatro.kiwi.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The birthday greeting opened from the home tab's cake.
 */
public class BirthdayDialog {
    private final AlertDialog dialog;

    public BirthdayDialog(Context context) {
        dialog = new AlertDialog.Builder(context).setMessage("生日快乐").setPositiveButton("谢谢", null).create();
    }

    public void show() {
        dialog.show();
    }
}
