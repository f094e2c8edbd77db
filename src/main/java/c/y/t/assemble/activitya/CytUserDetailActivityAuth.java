/*
 * Shows another user's profile: sets the layout, turns off statistics, makes the status bar
 * transparent, and starts the CTUserDetailWidgetAuth as the core widget.
 */
package c.y.t.assemble.activitya;

import android.os.Bundle;

import c.t.userdetail_zyc.CTUserDetailWidgetAuth;
import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.util.StatusBarHelper;
import com.app.widget.CoreWidget;

/**
 * 他人资料（CTUserDetailWidgetAuth）
 */
public class CytUserDetailActivityAuth extends BaseActivity {
	public CTUserDetailWidgetAuth widget;

	@Override
	public void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_cyt_user_detail_auth);
		super.onCreateContent(savedInstanceState);
		// Statistics tracking is turned off for this screen before its widget is created.
		setNeedStatistical(false);
		StatusBarHelper.setStatusBarColor(this, android.R.color.transparent);
	}

	@Override
	public CoreWidget onCreateWidget() {
		// Cast from the layout's widget view and started with this activity before it is returned.
		widget = (CTUserDetailWidgetAuth) findViewById(R.id.widget);
		widget.start(this);
		return widget;
	}

	@Override
	public void finish() {
		setResultNoFinish();
		super.finish();
	}

}
