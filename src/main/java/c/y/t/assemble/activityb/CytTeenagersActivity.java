/*
 * Teenager-mode screen: hardware back is swallowed, so the logout view is the only exit offered
 * here.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.View;

import c.t.teenagers.TeenagersBaseActivityCT;
import c.y.t.assemble.R;

/**
 * 青少年界面
 */
public class CytTeenagersActivity extends TeenagersBaseActivityCT {

    @Override
    public void addViewAction() {
        // super.addViewAction is not called, so only this click listener is attached by this
        // method.
        findViewById(R.id.tv_logout_teenagers).setOnClickListener(logoutClickListener);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_teenagers);
        super.onCreateContent(savedInstanceState);
    }

    public View.OnClickListener logoutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tv_logout_teenagers) {
                // logout() comes from TeenagersBaseActivityCT and runs only for clicks on
                // tv_logout_teenagers.
                logout();
            }
        }
    };

}
