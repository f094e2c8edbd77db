/*
 * Teenager-mode status screen built on TeenagersStatusBaseActivity. It starts the status widget,
 * sets the title and back arrow, and sends both the title-bar back view and the hardware back key
 * through one click listener.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.app.controller.AppController;
import com.app.util.SPManager;
import com.app.widget.CoreWidget;
import com.module.teenagers.status.TeenagersStatusBaseActivity;
import com.module.teenagers.status.TeenagersStatusBaseWidget;
import com.bravatro.assemble.R;

/**
 * @desc: 青少年模式
 */
public class TeenagersStatusActivity extends TeenagersStatusBaseActivity {

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_teenagers_status);
        super.onCreateContent(savedInstanceState);
    }

    private TeenagersStatusBaseWidget widget;

    @Override
    protected CoreWidget onCreateWidget() {
        widget = ((TeenagersStatusBaseWidget) findViewById(R.id.widget_teenagers_status));
        widget.start(this);
        return widget;
    }

    @Override
    protected void addViewAction() {
        // This override does not call super.addViewAction().
        setLeftPic(R.mipmap.icon_title_back, clickListener);
        setTitle(R.string.teenagers_status_title);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.view_top_left) {
                // The stored password key is the current user's ID with "teenages_pwd_key"
                // appended, so each user has a separate entry. For example, user 42 gets
                // "42teenages_pwd_key".
                String str = AppController.getUserController().getCurrentUser().getId() + "teenages_pwd_key";
                // Teenager mode is exited only when a non-empty value is stored under that key.
                // The activity is then finished in every case.
                if (!TextUtils.isEmpty(SPManager.getInstance().getString(str))) {
                    AppController.getAppController().exitTeenagersMode();
                }
                finish();
            }
        }
    };

    @Override
    protected boolean onKeyDownWidget(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // The hardware back key triggers a click on the title-bar back view, so it takes the
            // same path as a tap: the optional exit from teenager mode, then finish. The key event
            // is consumed by returning true.
            findViewById(R.id.view_top_left).performClick();
            return true;
        }
        return super.onKeyDownWidget(keyCode, event);
    }
}
