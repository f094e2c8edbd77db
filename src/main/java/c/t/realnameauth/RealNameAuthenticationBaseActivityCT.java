/*
 * Base activity for the real-name authentication screen: it sets its class name before base setup
 * and then turns ads off.
 */
package c.t.realnameauth;

import android.os.Bundle;

import com.app.activity.BaseActivity;

public class RealNameAuthenticationBaseActivityCT extends BaseActivity {

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        className = "RealNameAuthenticationActivity";
        super.onAfterCreate(savedInstanceState);
        setShowAd(false);
    }
}
