package c.y.t.m.mysetting.aboutme;

import com.app.activity.BaseActivity;

/**
 * Base of the screens with a plain title bar (layout_title) over a widget.
 */
public class AboutMeCytBaseActivity extends BaseActivity {
}
