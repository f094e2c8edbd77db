/*
 * Hosts a user detail widget. onCreateContent sets the layout, switches statistics off and makes
 * the status bar transparent, and onCreateWidget binds the widget from that layout, starts it with
 * this activity and returns it. finish calls setResultNoFinish before super.finish, so that call
 * is made every time the activity closes.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;

import app.userdetail.CTUserDetailWidget;
import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.util.StatusBarHelper;
import com.app.widget.CoreWidget;

public class CytUserDetailActivity extends BaseActivity {

    public CTUserDetailWidget userDetailWidget;


    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_user_detail);
        super.onCreateContent(savedInstanceState);
        setNeedStatistical(false);
        StatusBarHelper.setStatusBarColor(this,android.R.color.transparent);
    }


    @Override
    public CoreWidget onCreateWidget() {
        userDetailWidget = (CTUserDetailWidget) findViewById(R.id.widget_userdetail);
        userDetailWidget.start(this);
        return userDetailWidget;
    }


    @Override
    public void finish() {
        setResultNoFinish();
        super.finish();
    }


}
