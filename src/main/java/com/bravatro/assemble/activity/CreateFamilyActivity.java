/*
 * Hosts the family-creation screen: the layout is set, its widget is found and started with this
 * activity, and the title bar shows the create-family title and a back icon that finishes the
 * activity.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.listener.ViewClickListener;
import com.app.widget.CoreWidget;
import com.draviria.family.create.CreateFamilyWidget;
import com.bravatro.assemble.R;

public class CreateFamilyActivity extends BaseActivity {

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		// onCreateWidget casts R.id.widget from this layout, so the layout must be set before that
		// lookup.
		setContentView(R.layout.activity_create_family);
		super.onCreateContent(savedInstanceState);
	}

	@Override
	protected CoreWidget onCreateWidget() {
		CreateFamilyWidget widget = (CreateFamilyWidget) findViewById(R.id.widget);
		widget.start(this);
		return widget;
	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		setTitle(getString(R.string.create_family));
		setLeftPic(R.mipmap.icon_title_back, new ViewClickListener() {
			@Override
			public void onViewClick(View v) {
				finish();
			}
		});

	}
}
