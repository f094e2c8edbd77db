package c.t.teenagers;

import android.text.TextUtils;

import app.api.ServiceLocator;

import com.app.activity.BaseActivity;
import com.app.controller.AppController;
import com.app.model.form.UserForm;
import com.app.util.SPManager;

/**
 * The teen-mode lock screen's base: leaving it takes the teen-mode password; once teen mode is
 * off, the screen closes.
 */
public class TeenagersBaseActivityCT extends BaseActivity {

    public void logout() {
        UserForm form = new UserForm();
        form.from = "close";
        ServiceLocator.serviceRegistry().openTeenagersPassword(form);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(SPManager.getInstance().getString(AppController.getInstance().getTeenagersPasswordKey()))) {
            finish();
        }
    }
}
