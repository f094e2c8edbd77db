/*
 * Profile-completion screen: shows its layout, starts the CytPerfectInformationWidgetAuth in it
 * and ignores the back key.
 */
package c.y.t.assemble.activitya;

import android.os.Bundle;

import c.y.t.assemble.R;
import c.y.t.m.perfectinformationpauth.CytPerfectInformationWidgetAuth;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

/**
 * 个人信息完善（CytPerfectInformationWidgetAuth）
 */
public class CytPerfectInformationAuActivity extends BaseActivity {
	/**
	 * Assigned in onCreateWidget; null before then.
	 */
	public CytPerfectInformationWidgetAuth widget = null;

	@Override
	public void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_cyt_perfectinformation_au);
		super.onCreateContent(savedInstanceState);
	}

	@Override
	public CoreWidget onCreateWidget() {
		// The widget is looked up, cast and started with this activity before it is returned.
		widget = (CytPerfectInformationWidgetAuth) findViewById(R.id.widget);
		widget.start(this);
		return widget;
	}

	@Override
	public void onBackPressed() {
		// 屏蔽返回键
	}
}
