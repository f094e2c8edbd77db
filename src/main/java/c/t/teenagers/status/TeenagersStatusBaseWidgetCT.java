/*
 * Shows whether teen mode is on, judged by a non-empty password stored under AppController's
 * teen-mode key. The switch opens the password screen with from set to "close" or "open" to match.
 * Both labels are set only in onResume, so they pick up any change made on the password screen
 * when this one comes back.
 */
package c.t.teenagers.status;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.api.ServiceLocator;

import c.y.t.assemble.R;

import com.app.activity.BaseWidget;
import com.app.controller.AppController;
import com.app.model.form.UserForm;
import com.app.util.SPManager;

import listener.BaseClickListener;

/**
 * Teen mode on or off (on while a password is kept on the device); the button turns it the other
 * way through the password screen.
 */
public class TeenagersStatusBaseWidgetCT extends BaseWidget {

    public TeenagersStatusBaseWidgetCT(Context context) {
        super(context);
    }

    public TeenagersStatusBaseWidgetCT(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TeenagersStatusBaseWidgetCT(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean isOn() {
        // The same test the teen-mode lock screen base uses in onResume to close itself.
        return !TextUtils.isEmpty(SPManager.getInstance().getString(AppController.getInstance().getTeenagersPasswordKey()));
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_teenagers_status);
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.tv_switch, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                UserForm form = new UserForm();
                // The state is read at tap time; "close" makes the password screen check the kept
                // password, while "open", like any value but "close", makes it set a new one.
                form.from = isOn() ? "close" : "open";
                ServiceLocator.serviceRegistry().openTeenagersPassword(form);
            }
        });
    }

    /**
     * Shown again on each return from the password screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Read once so both labels agree; with a password stored, the status reads on and the
        // button offers to close.
        boolean on = isOn();
        setText(R.id.tv_status, getString(on ? R.string.teenagers_on : R.string.teenagers_off));
        setText(R.id.tv_switch, getString(on ? R.string.teenagers_close : R.string.teenagers_open));
    }
}
