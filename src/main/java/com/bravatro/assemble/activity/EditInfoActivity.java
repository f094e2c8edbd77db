/*
 * Hosts the profile-editing screen, which serves both the current user's own profile and another
 * user's. When the widget's getOtherUser returns null, the title bar offers an edit title and a
 * save action; otherwise it shows that user's nickname and no save. Back from the title icon or
 * the back key goes to the widget's onBackClick, and onBackPressed saves before closing.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.listener.ViewClickListener;
import com.app.model.protocol.bean.User;
import com.app.widget.CoreWidget;
import com.module.editinfo.EditInfoWidget;
import com.bravatro.assemble.R;

/**
 * 编辑资料
 *
*/
public class EditInfoActivity extends BaseActivity {

    private EditInfoWidget editInfoWidget;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_editinfo);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        editInfoWidget = (EditInfoWidget) findViewById(R.id.widget);
        editInfoWidget.start(this);
        return editInfoWidget;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setLeftPic(R.mipmap.icon_title_back, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (editInfoWidget != null) {
                    editInfoWidget.onBackClick();
                }
            }
        });
        // If the widget was never assigned, only the back icon is configured and no title is set.
        if (editInfoWidget != null) {
            User user  = editInfoWidget.getOtherUser();
            if (user == null) {
                setTitle(R.string.title_edit_info);
                setRightText(R.string.title_edit_save, new ViewClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if (editInfoWidget != null) {
                            editInfoWidget.save();
                        }
                    }
                });
                setRightTextColor(getResources().getColor(R.color.main_button_bg_end), 14f);
            } else {
                setTitle(user.getNickname());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's ACTION_DOWN is forwarded to the widget; every key, back included,
        // returns false, so the event is reported as not handled.
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (editInfoWidget != null) {
                    editInfoWidget.onBackClick();
                }
            }
            break;
        default:
            break;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // A save is requested before the base call finishes the activity, so system back still
        // stores the edits.
        if (editInfoWidget != null) {
            editInfoWidget.save();
        }
        super.onBackPressed();
    }
}
