package c.y.t.m.mysetting.feesetting;

import com.app.activity.BaseActivity;

/**
 * The fee settings screen's base.
 */
public class FeeSettingCytBaseActivity extends BaseActivity {
}
