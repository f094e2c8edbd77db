/*
 * Hosts the login screen around a one-key login widget from the layout, with a transparent status
 * bar, dark status icons and ads off. The widget is kept in a field so that setUser can pass user
 * data to it once it exists.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;

import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.model.protocol.bean.User;
import com.app.util.StatusBarHelper;
import com.app.widget.CoreWidget;
import com.module.login.AliOneKeyLoginWidget;

public class CytLoginActivity extends BaseActivity{
    public AliOneKeyLoginWidget loginWidget;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        super.onCreateContent(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, android.R.color.transparent, true);
        StatusBarHelper.setStatusBarDarkMode(this);
    }

    @Override
    public CoreWidget onCreateWidget() {
        loginWidget = findViewById(R.id.widget);
        loginWidget.start(this);
        return loginWidget;
    }

    /**
     * Does nothing when called before onCreateWidget has stored the widget, because loginWidget is
     * still null then.
     */
    public void setUser(User userInfo) {
        if (loginWidget != null) {
            loginWidget.bindUser(userInfo);
        }
    }
    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        setShowAd(false);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
    }
}
