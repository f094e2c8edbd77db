/*
 * Phone login screen that hosts a PhoneLoginWidget and lets outside code pass a User to it through
 * setUser.
 */
package c.y.t.assemble.activitya;

import android.os.Bundle;

import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.model.protocol.bean.User;
import com.app.widget.CoreWidget;
import com.module.phonelogin.PhoneLoginWidget;

public class CytPhoneLoginAuActivity extends BaseActivity {
    public PhoneLoginWidget widget = null;

    /**
     * Forwards the user only once the widget exists; a call made before onCreateWidget does
     * nothing.
     */
    public void setUser(User user) {
        if (null != widget) widget.setUser(user);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_phonelogin_au);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // This layout uses the id widget_phonelogin, not the plain widget id used by the other
        // screens.
        widget = (PhoneLoginWidget) findViewById(R.id.widget_phonelogin);
        widget.start(this);
        return widget;
    }

}
