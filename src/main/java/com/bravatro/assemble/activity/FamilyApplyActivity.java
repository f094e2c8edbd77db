/*
 * Hosts the family-application review screen: the layout is set, its widget is found and started
 * with this activity, and the title bar shows a fixed review title and a back icon that finishes
 * the activity.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.listener.ViewClickListener;
import com.app.widget.CoreWidget;
import com.draviria.family.apply.FamilyApplyWidget;
import com.bravatro.assemble.R;

public class FamilyApplyActivity extends BaseActivity {

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_family_apply);
		super.onCreateContent(savedInstanceState);
	}

	@Override
	protected CoreWidget onCreateWidget() {
		FamilyApplyWidget widget = (FamilyApplyWidget) findViewById(R.id.widget);
		widget.start(this);
		return widget;
	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		// className is set first, so it holds this screen's name during the base onAfterCreate.
		className = "FamilyApplyActivity";
		super.onAfterCreate(savedInstanceState);
		setTitle("审核");
		setLeftPic(R.mipmap.icon_title_back, new ViewClickListener() {
			@Override
			public void onViewClick(View v) {
				finish();
			}
		});
	}
}
