package c.t.teenagers.status;

import android.view.KeyEvent;

import com.app.activity.BaseActivity;

/**
 * The teen-mode status screen's base: a key goes to onKeyDownWidget first.
 */
public class TeenagersStatusBaseActivityCT extends BaseActivity {

    public boolean onKeyDownWidget(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return onKeyDownWidget(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
