/*
 * Shows a bottom sheet with the nickname of the User passed in as the dialog's param, and closes
 * itself straight away when no param arrives. A tap on the root container closes it.
 */
package com.module.voiceroom.dialog.manage;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.app.dialog.BaseActivityDialog;
import com.app.model.protocol.bean.User;
import com.module.voiceroom.R;

/**
 * The voice room's manage sheet for the user the router hands on (AppRouter.openVoiceRoomManage);
 * a tap outside it closes it.
 */
public final class VoiceRoomManageActivityDialog extends BaseActivityDialog {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_voice_room_sheet;
    }

    @Override
    public void initWindow() {
        setyGravity(Gravity.BOTTOM);
        setwWrapContent(true);
        super.initWindow();
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        // The param must be a User, because it is cast without a check below; null is the only
        // case that is handled, by finishing before any view is touched.
        Object param = getParam();
        if (param == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_name)).setText(((User) param).getNickname());
        findViewById(R.id.root_container).setOnClickListener(v -> finish());
    }

    @Override
    protected void setRequestedOrientation() {}
}
