package k.i.w.i.m.live.seelive;

import android.os.Bundle;
import android.view.WindowManager;

import com.app.activity.BaseActivity;

/**
 * The screen a viewer watches live rooms on: it keeps the display on while a room plays.
 */
public class SeeLiveActivityKiwi extends BaseActivity {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
