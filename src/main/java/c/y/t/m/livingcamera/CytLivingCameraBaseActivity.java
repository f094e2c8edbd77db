package c.y.t.m.livingcamera;

import com.app.activity.BaseActivity;

/**
 * The face capture screen's base.
 */
public class CytLivingCameraBaseActivity extends BaseActivity {
}
