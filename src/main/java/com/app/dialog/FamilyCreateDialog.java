/*
 * A dialog in the base_dialog theme with a text field and two buttons. Each button first closes
 * the dialog, then hands the field's current text to the listener, whether the user confirmed or
 * cancelled.
 */
package com.app.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;

import c.y.t.assemble.R;

/**
 * Asks for a family's name or id: confirm hands on what was typed.
 */
public class FamilyCreateDialog extends BaseDialog {

    public interface FamilyCreateListener {
        void onConfirm(String content);

        void onCancel(String content);
    }

    public EditText input;

    public FamilyCreateDialog(Context context, FamilyCreateListener listener) {
        super(context, R.style.base_dialog);
        setContentView(R.layout.dialog_family_create);
        // This runs after setContentView, so the window spans the full width but is only as tall
        // as its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        input = findViewById(R.id.et_content);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            listener.onConfirm(input.getText().toString());
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            listener.onCancel(input.getText().toString());
        });
    }
}
