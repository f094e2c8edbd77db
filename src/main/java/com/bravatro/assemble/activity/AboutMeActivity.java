/*
 * Shows the about-me screen: the content layout is set, the widget declared in it is found and
 * started with this activity, and the title bar gets a fixed title plus a back icon that closes
 * the screen.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.listener.ViewClickListener;
import com.app.widget.CoreWidget;
import com.module.aboutme.AboutMeBaseActivity;
import com.module.aboutme.AboutMeWidget;
import com.bravatro.assemble.R;

public class AboutMeActivity extends AboutMeBaseActivity {

	@Override
	protected void onCreateContent(Bundle bundle) {
		// onCreateWidget casts R.id.widget from this layout, so the layout has to be set before
		// that lookup runs.
		setContentView(R.layout.activity_about_me);
		super.onCreateContent(bundle);
	}

	@Override
	protected CoreWidget onCreateWidget() {
		AboutMeWidget widget = (AboutMeWidget) findViewById(R.id.widget);
		widget.start(this);
		return widget;
	}

	@Override
	protected void onAfterCreate(Bundle bundle) {
		super.onAfterCreate(bundle);
		setTitle(R.string.about_me);
		setLeftPic(R.mipmap.icon_title_back, new ViewClickListener() {
			@Override
			public void onViewClick(View v) {
				finish();
			}
		});
	}
}
