package c.y.t.m.album;

import android.app.Activity;

import com.app.activity.BaseActivity;

/**
 * Base of the album screen: the screen is opened for a result (AppRouter.openMyAlbum), and on
 * leaving it tells the opener that the album may have changed.
 */
public abstract class CytMyAlbumBaseActivity extends BaseActivity {

    @Override
    public void finish() {
        setResult(Activity.RESULT_OK);
        super.finish();
    }
}
