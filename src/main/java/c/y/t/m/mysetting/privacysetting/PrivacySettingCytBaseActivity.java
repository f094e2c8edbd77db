package c.y.t.m.mysetting.privacysetting;

import com.app.activity.BaseActivity;

/**
 * The privacy settings screen's base.
 */
public class PrivacySettingCytBaseActivity extends BaseActivity {
}
