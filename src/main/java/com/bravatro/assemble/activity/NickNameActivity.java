/*
 * Hosts NicknameWidget: the layout is inflated first, then onCreateWidget finds the widget, starts
 * it with this activity and returns it to the base class.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.module.subinfo.nickname.NicknameWidget;
import com.bravatro.assemble.R;

public class NickNameActivity extends BaseActivity {
    private NicknameWidget nicknameWidget;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_nick_name);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        nicknameWidget = (NicknameWidget) findViewById(R.id.widget);
        nicknameWidget.start(this);
        return nicknameWidget;
    }
}
