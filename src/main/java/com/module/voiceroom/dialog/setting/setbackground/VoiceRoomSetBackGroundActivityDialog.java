/*
 * Shows a bottom sheet with the theme of the FamilyVoiceRoomP passed in as the dialog's param. It
 * reuses the shared voice-room sheet layout and finishes straight away when the param is missing.
 */
package com.module.voiceroom.dialog.setting.setbackground;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.app.dialog.BaseActivityDialog;
import com.app.model.protocol.bean.FamilyVoiceRoomP;
import com.module.voiceroom.R;

/**
 * The sheet for a voice room's background, for the room the router hands on
 * (AppRouter.openVoiceRoomSetBackground); a tap outside it closes it.
 */
public final class VoiceRoomSetBackGroundActivityDialog extends BaseActivityDialog {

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
        // The param must be a FamilyVoiceRoomP, because it is cast unchecked; only null is turned
        // away, by finishing before the layout is filled.
        Object param = getParam();
        if (param == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_name)).setText(((FamilyVoiceRoomP) param).getTheme());
        findViewById(R.id.root_container).setOnClickListener(v -> finish());
    }

    @Override
    protected void setRequestedOrientation() {}
}
