package c.t.teenagers.pwd;

import com.app.activity.BaseActivity;

/**
 * The teen-mode password screen's base.
 */
public class TeenagersPasswordBaseActivityCT extends BaseActivity {
}
