/*
 * Shows the teenager-mode status screen through a TeenagersStatusBaseWidgetCT with id
 * widget_teenagers_status. The title-bar back icon and the hardware back key both go through
 * backClickListener. Before finishing, it re-checks teenager mode if the current user has a stored
 * teenager password.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import c.t.teenagers.status.TeenagersStatusBaseActivityCT;
import c.t.teenagers.status.TeenagersStatusBaseWidgetCT;
import c.y.t.assemble.R;

import app.api.ServiceLocator;

import com.app.util.SPManager;
import com.app.widget.CoreWidget;

public class CytTeenagersStatusActivity extends TeenagersStatusBaseActivityCT {

    public TeenagersStatusBaseWidgetCT widget;

    @Override
    public void addViewAction() {
        setLeftPic(R.mipmap.icon_title_back, backClickListener);
        setTitle(R.string.teenagers_status_title);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_teenagers_status);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        widget = (TeenagersStatusBaseWidgetCT) findViewById(R.id.widget_teenagers_status);
        widget.start(this);
        return widget;
    }

    /**
     * 返回监听
     */
    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.view_top_left) {
                // The preferences key is the current user's id followed by "teenages_pwd_key"; for
                // example, id 42 gives "42teenages_pwd_key".
                String key = ServiceLocator.roomApi().getCurrentUser().getId() + "teenages_pwd_key";
                // checkTeenagersMode is called only when a non-empty string is stored under that
                // key. The activity finishes in either case.
                if (!TextUtils.isEmpty(SPManager.getInstance().getString(key))) {
                    ServiceLocator.serviceRegistry().checkTeenagersMode();
                }
                finish();
            }
        }
    };

    @Override
    public boolean onKeyDownWidget(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // The back key is sent as a click on view_top_left, so it takes the same path as the
            // title-bar icon. Returning true consumes the key; every other key goes to the base
            // class.
            findViewById(R.id.view_top_left).performClick();
            return true;
        }
        return super.onKeyDownWidget(keyCode, event);
    }
}
