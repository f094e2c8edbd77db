/*
 * Hosts the chat-settings screen on the about-me base activity; the title bar only gets a back
 * icon that finishes the activity, and no title is set here.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.listener.ViewClickListener;
import com.app.widget.CoreWidget;
import com.draviria.chat.chatsetting.ChatSettingWidget;
import com.module.aboutme.AboutMeBaseActivity;
import com.bravatro.assemble.R;

public class ChatSettingActivity extends AboutMeBaseActivity {

	@Override
	protected void onCreateContent(Bundle bundle) {
		// onCreateWidget casts the view with id widget from this layout to ChatSettingWidget, so
		// the layout must define it with that type.
		setContentView(R.layout.activity_chat_setting);
		super.onCreateContent(bundle);
	}

	@Override
	protected CoreWidget onCreateWidget() {
		ChatSettingWidget widget = (ChatSettingWidget) findViewById(R.id.widget);
		widget.start(this);
		return widget;
	}

	@Override
	protected void onAfterCreate(Bundle bundle) {
		super.onAfterCreate(bundle);
		setLeftPic(R.mipmap.icon_title_back, new ViewClickListener() {
			@Override
			public void onViewClick(View v) {
				finish();
			}
		});
	}
}
