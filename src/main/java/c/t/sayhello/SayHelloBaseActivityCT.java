/*
 * Host activity for the say-hello widget: sets className before base setup runs, turns ads off,
 * and does nothing with text passed to setRemainingText.
 */
package c.t.sayhello;

import android.os.Bundle;
import android.text.SpannableString;

import com.app.activity.BaseActivity;

public class SayHelloBaseActivityCT extends BaseActivity {
    @Override
    public void onBeforeCreate(Bundle bundle) {
        this.className = "SayHelloActivity";
        super.onBeforeCreate(bundle);
        setShowAd(false);
    }

    public void setRemainingText(SpannableString spannableString) {
    }
}
