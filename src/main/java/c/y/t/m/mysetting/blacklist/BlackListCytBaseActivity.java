package c.y.t.m.mysetting.blacklist;

import com.app.activity.BaseActivity;

/**
 * The blacklist screen's base.
 */
public class BlackListCytBaseActivity extends BaseActivity {
}
