// Stand-in for the carrier one-key login SDK's login page (see PhoneNumberAuthHelper).
package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.os.Bundle;

public class LoginAuthActivity extends Activity {
    private PhoneNumberAuthHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = PhoneNumberAuthHelper.pending;
        if (helper == null) {
            finish();
            return;
        }
        helper.showOn(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (helper != null) {
            helper.onPageClosed();
        }
    }
}
