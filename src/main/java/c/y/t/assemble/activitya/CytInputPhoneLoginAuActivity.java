/*
 * Phone-number entry step of login: sets its layout and starts the InputPhoneLoginWidget from it
 * as the core widget.
 */
package c.y.t.assemble.activitya;

import android.os.Bundle;

import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.module.inputphone.InputPhoneLoginWidget;

public class CytInputPhoneLoginAuActivity extends BaseActivity{
    /**
     * Stays null until onCreateWidget runs; after that it refers to the started widget.
     */
    public InputPhoneLoginWidget widget = null;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_input_phonelogin_au);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // Cast from the layout's widget view; start(this) runs before the widget is returned.
        widget = (InputPhoneLoginWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

}
