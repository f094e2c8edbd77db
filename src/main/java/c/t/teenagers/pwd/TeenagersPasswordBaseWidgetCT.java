/*
 * Handles entering the teen-mode password. onAfterCreate picks the mode from the screen's
 * UserForm: anything other than from "close" means turning teen mode on. Each confirm tap first
 * checks for four digits. It then either compares the input with the stored password and exits
 * teen mode, or runs a two-step entry that keeps the first entry in a field until a matching
 * second one is stored under AppController's key. A non-empty stored value is what the status
 * widget and the lock screen base read as teen mode on.
 */
package c.t.teenagers.pwd;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import c.y.t.assemble.R;

import com.app.controller.AppController;
import com.app.model.form.UserForm;
import com.app.util.SPManager;

import com.app.activity.BaseWidget;

import listener.BaseClickListener;

/**
 * The teen-mode password, kept on the device: to turn teen mode on, a 4-digit password typed
 * twice; to turn it off, the password kept.
 */
public class TeenagersPasswordBaseWidgetCT extends BaseWidget {
    private EditText passwordView;
    /**
     * True when turning teen mode on; set once in onAfterCreate and read on each confirm.
     */
    private boolean opening;
    // the password typed the first time, while turning teen mode on
    private String first;

    public TeenagersPasswordBaseWidgetCT(Context context) {
        super(context);
    }

    public TeenagersPasswordBaseWidgetCT(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TeenagersPasswordBaseWidgetCT(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_teenagers_password);
        passwordView = findViewById(R.id.et_password);
    }

    @Override
    public void onAfterCreate() {
        UserForm form = (UserForm) getParam();
        // A null form counts as opening, so a screen opened with no parameter sets a new password.
        opening = form == null || !"close".equals(form.from);
        setText(R.id.tv_tip, getString(opening ? R.string.teenagers_set_password : R.string.teenagers_input_password));
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.tv_confirm, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                confirm(passwordView.getText().toString().trim());
            }
        });
    }

    private void confirm(String password) {
        // The trimmed text must be exactly four digits: "123", "12345" and "12a4" all get the
        // too-short toast.
        if (!password.matches("\\d{4}")) {
            showToast(R.string.teenagers_password_short);
            return;
        }
        String key = AppController.getInstance().getTeenagersPasswordKey();
        if (!opening) {
            // Turning off needs the typed text to equal the value stored under the same key the
            // opening path writes.
            if (!password.equals(SPManager.getInstance().getString(key))) {
                showToast(R.string.teenagers_password_wrong);
                return;
            }
            AppController.getInstance().exitTeenagersMode();
            showToast(R.string.teenagers_closed);
            finish();
        } else if (TextUtils.isEmpty(first)) {
            first = password;
            passwordView.setText("");
            setText(R.id.tv_tip, getString(R.string.teenagers_confirm_password));
        } else if (!first.equals(password)) {
            // A mismatch drops the first entry, so the next tap starts step one over.
            first = null;
            passwordView.setText("");
            setText(R.id.tv_tip, getString(R.string.teenagers_set_password));
            showToast(R.string.teenagers_password_differ);
        } else {
            // Writing the password is the act that turns teen mode on; e.g. typing 1234 twice
            // stores "1234" and closes the screen.
            SPManager.getInstance().putString(key, password);
            showToast(R.string.teenagers_opened);
            finish();
        }
    }
}
