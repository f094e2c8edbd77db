package k.i.w.i.m.live.live.finish;

import com.app.activity.BaseActivity;

/**
 * The page after the host ended a broadcast.
 */
public class FinishLiveActivityKiwi extends BaseActivity {
}
