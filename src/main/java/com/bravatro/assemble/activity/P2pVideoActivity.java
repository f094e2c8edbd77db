/*
 * Video-chat settings screen hosting P2pVideoWidget, with a do-not-disturb switch and, for some
 * users, a right-side title entry that opens an application flow. refreshView runs on every
 * onResume and picks the layout from the cached User. The switch listener asks the widget to
 * change the state and shows a confirm dialog before turning it on. Results come back through
 * changeDisturbSuccess, and EventBus code 26 re-reads the switch state from the cached user.
 * Registration in onCreateContent is paired with unregister in onDestroy.
 */
package com.bravatro.assemble.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.app.activity.BaseActivity;
import com.app.controller.AppController;
import com.app.dialog.ConfirmDialog;
import com.app.model.BaseRuntimeData;
import com.app.model.protocol.bean.User;
import com.app.listener.ViewClickListener;
import com.app.util.MLog;
import com.app.widget.CoreWidget;
import com.kyleduo.switchbutton.SwitchButton;
import com.module.p2pvideo.P2pVideoView;
import com.module.p2pvideo.P2pVideoWidget;
import com.bravatro.assemble.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class P2pVideoActivity extends BaseActivity implements P2pVideoView {

    private Group switchGroup;
    private SwitchButton switchButton;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_p2p_video);
        super.onCreateContent(savedInstanceState);
        EventBus.getDefault().register(this);

        switchButton = (SwitchButton) findViewById(R.id.sb_switch);
        switchGroup = (Group) findViewById(R.id.g_switch);
        // viewRight and btnRight are base-class fields, looked up here so refreshView can hide
        // them.
        viewRight = findViewById(R.id.view_top_right);
        btnRight = (TextView) findViewById(R.id.btn_top_right);
    }

    @Override
    public void changeDisturbSuccess(int disturbStatus) {
        MLog.i("devlog", "changeDisturbSuccess: " + disturbStatus);
        if (disturbStatus == 0) {//取消免打扰
            switchButton.setCheckedImmediatelyNoEvent(false);
        } else if (disturbStatus == 1) {//开启免打扰
            switchButton.setCheckedImmediatelyNoEvent(true);
        }else if (disturbStatus == 2) {//状态取反
            switchButton.setCheckedImmediatelyNoEvent(!switchButton.isChecked());
        }
    }

    private P2pVideoWidget p2pVideoWidget;

    @Override
    protected CoreWidget onCreateWidget() {
        p2pVideoWidget = (P2pVideoWidget) findViewById(R.id.widget);
        p2pVideoWidget.start(this);
        return p2pVideoWidget;
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(Integer code) {
        if (code == 26) {
            if (switchButton != null) {
                switchButton.setCheckedImmediatelyNoEvent(BaseRuntimeData.getInstance().getUser().getDisturb_status() == 1);
            }
        }
    }

    @Override
    protected void addViewAction() {
        setTitle(R.string.p2pvideo);
        setLeftPic(R.mipmap.icon_title_back, topRightClickListener);
        switchButton.setOnCheckedChangeListener(disturbCheckedListener);
    }

    /**
     * The back view and the right title entry share this listener, which branches on the view id.
     */
    private ViewClickListener topRightClickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.view_top_left) {
                finish();
            } else if (v.getId() == R.id.view_top_right) {

                // Status 0 shows a pending-review toast instead of opening the flow.
                if (BaseRuntimeData.getInstance().getUser().getVideo_goddess_status() == 0) {
                    showToast("入驻申请审核中，请耐心等待");
                } else {
                    AppController.getInstance().gotoVideoGoddess();
                }

            }
        }
    };

    private CompoundButton.OnCheckedChangeListener disturbCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (p2pVideoWidget != null) {
                // Turning the switch on needs confirmation in a dialog; turning it off is sent to
                // the widget at once.
                if (isChecked) {
                    showDisturbDialog();
                } else {
                    p2pVideoWidget.changeDisturb(isChecked);
                }
            }
        }
    };

    /**
     * Records whether the dialog ended through confirm or cancel; it is reset to false each time
     * the dialog opens.
     */
    boolean disturbConfirmed = false;

    private void showDisturbDialog() {
        disturbConfirmed = false;
        ConfirmDialog confirmDialog = new ConfirmDialog(this, getResString(R.string.open_disturb_notice), "open_disturb", new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm(String requestName, String note) {
                disturbConfirmed = true;
                p2pVideoWidget.changeDisturb(true);
            }

            @Override
            public void onCancel(String requestName) {
                disturbConfirmed = true;
                switchButton.setCheckedImmediatelyNoEvent(false);
            }
        });
        // A dismissal without confirm or cancel, such as the back key, leaves the flag false, so
        // the switch goes back to off and no change was sent.
        confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!disturbConfirmed) {
                    switchButton.setCheckedImmediatelyNoEvent(false);
                }
            }
        });
        confirmDialog.show();
    }

    public void refreshView() {
        User user = BaseRuntimeData.getInstance().getUser();
        // Users with sex 0 whose status is not 1 get the right-side entry and no switch; the
        // return skips the rest.
        if (user.getVideo_goddess_status() != 1 && user.getSex() == 0) {
            setRightText(R.string.video_goddess,topRightClickListener);
            setRightTextColor(0xFF9543FE, 15.0F);
            switchGroup.setVisibility(View.GONE);
            return;
        }

        // Everyone else gets no right entry, and the switch group shows only when show_disturb is
        // 1, set silently from disturb_status.
        viewRight.setVisibility(View.GONE);
        btnRight.setVisibility(View.GONE);

        switchGroup.setVisibility(user.getShow_disturb() == 1 ? View.VISIBLE : View.GONE);
        switchButton.setCheckedImmediatelyNoEvent(user.getDisturb_status() == 1);
    }

}
