package c.y.t.m.mysetting.bindmobile;

import com.app.activity.BaseActivity;

/**
 * The bind-phone screen's base.
 */
public class BindMobileCytBaseActivity extends BaseActivity {
}
