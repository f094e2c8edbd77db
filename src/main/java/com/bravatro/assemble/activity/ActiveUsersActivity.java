/*
 * Shows the active-users list on the about-me base screen, choosing the title from a temporary
 * value the app controller holds under the key ACTIVE_USERS.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.controller.AppController;
import com.app.listener.ViewClickListener;
import com.app.widget.CoreWidget;
import com.draviria.groupchat.activeusers.ActiveUsersWidget;
import com.module.aboutme.AboutMeBaseActivity;
import com.bravatro.assemble.R;

public class ActiveUsersActivity extends AboutMeBaseActivity {

	@Override
	protected void onCreateContent(Bundle bundle) {
		setContentView(R.layout.activity_active_users);
		super.onCreateContent(bundle);
	}

	@Override
	protected CoreWidget onCreateWidget() {
		ActiveUsersWidget widget = (ActiveUsersWidget) findViewById(R.id.widget);
		widget.start(this);
		return widget;
	}

	@Override
	protected void onAfterCreate(Bundle bundle) {
		super.onAfterCreate(bundle);
		// The stored value is cast to String, and a null result simply falls through to the
		// generic title below.
		String activeType = (String) AppController.getInstance().getTempData("ACTIVE_USERS",true);
		// The constants come first in equals, so a null value counts as no match: MAN picks the
		// male-guest title, WOMEN picks the female-guest title, and anything else gets the general
		// active-guests title.
		if("MAN".equals(activeType)){
			setTitle("活跃男嘉宾");
		}else if("WOMEN".equals(activeType)){
			setTitle("活跃女嘉宾");
		}else {
			setTitle("活跃嘉宾");
		}

		setLeftPic(R.mipmap.icon_title_back, new ViewClickListener() {
			@Override
			public void onViewClick(View v) {
				finish();
			}
		});
	}
}
