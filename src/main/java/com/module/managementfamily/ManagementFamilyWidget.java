/*
 * Runs a family settings page whose rows depend on the viewer's role in the Family passed as the
 * page parameter: patriarch, elder, member or visitor. onAfterCreate gives that family to the
 * presenter, and updateFamilyViews then sets row visibility and switch states; it runs again when
 * the event bus delivers code 49. Row clicks and the three switch listeners become presenter calls
 * or router navigation. Several handlers change the presenter's shared Family object before they
 * navigate. The widget registers with EventBus in onCreateContent and unregisters in onDestroy, so
 * those two calls pair up.
 */
package com.module.managementfamily;

import permission.DeniedPermission;
import permission.PermissionCallback;
import permission.PermissionManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import menu.SelectCategoryItem;

import com.app.activity.BaseWidget;
import com.app.dialog.ConfirmDialog;
import com.app.dialog.ConfirmDialogHelper;
import com.app.dialog.KickOutDialog;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.form.UserForm;
import com.app.model.protocol.bean.Family;
import com.app.util.PictureSelectUtil;
import com.kyleduo.switchbutton.SwitchButton;
import com.luck.picture.lib.entity.LocalMedia;

import familymanage.ManagementFamilyPresenter;
import familymanage.ManagementFamilyView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import core.MineDynamicContract;

/**
 * 家族设置
 */

public class ManagementFamilyWidget extends BaseWidget implements ManagementFamilyView, View.OnClickListener {

    /**
     * Created lazily by getPresenter; holds the current Family that most handlers read and modify.
     */
    public ManagementFamilyPresenter presenter;
    /**
     * Looked up in onCreateContent; all three must exist before addViewAction and
     * updateFamilyViews run.
     */
    public SwitchButton messageTopSwitch, noDisturbSwitch, touristSwitch;
    /**
     * 0x14 is 20 and 0x16 is 22; they are passed to openFamilyUpdate for the rename and dissolve
     * pages.
     */
    public int nicknameRequestCode = 0x14, dissolveRequestCode = 0x16;


    public ManagementFamilyWidget(Context context) {
        super(context);
    }

    public ManagementFamilyWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ManagementFamilyWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // A missing parameter closes the page at once, before the presenter or any view is
        // touched.
        Family family = (Family) getParam();
        if (family == null) {
            finish();
            return;
        }
        // init must come first because updateFamilyViews reads presenter.getFamily() for the
        // frame-avatar row.
        presenter.init(family);
        updateFamilyViews(family);
        // auth_type 0 shows "auto adopt" and any other value shows "manager auth", matching the
        // "0" and "1" values offered in the apply-setting dialog.
        setText(R.id.tv_apply_setting, family.getAuth_type() == 0 ? R.string.auto_adopt : R.string.manager_auth);
    }

    /**
     * The role checks run in order (patriarch, elder, member, visitor), and only the first match
     * applies. Each branch sets only the rows it names, so every other row keeps its current
     * visibility.
     */
    public void updateFamilyViews(Family family) {
        if (family == null) return;
        if (family.isPatriarch()){//族长
            findViewById(R.id.rl_report).setVisibility(View.GONE);
            findViewById(R.id.rl_exit).setVisibility(View.GONE);
            findViewById(R.id.view_dissolution_family).setVisibility(View.GONE);
            findViewById(R.id.rl_transfer_family).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_apply_setting).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_black_list).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_family_join_condition).setVisibility(View.VISIBLE);
            // The frame-avatar row appears only when the presenter's family has a non-empty
            // decorate URL.
            if (!TextUtils.isEmpty(presenter.getFamily().getDecorate_url())) {
                findViewById(R.id.rl_edit_frame_avatar).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.rl_edit_frame_avatar).setVisibility(View.GONE);
            }
        } else if (family.isElder()){//长老
            findViewById(R.id.rl_edit_avatar).setVisibility(View.GONE);
            findViewById(R.id.rl_edit_nickname).setVisibility(View.GONE);
            findViewById(R.id.rl_dissolution_family).setVisibility(View.GONE);
            findViewById(R.id.rl_transfer_family).setVisibility(View.GONE);
            findViewById(R.id.rl_black_list).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_family_join_condition).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_edit_frame_avatar).setVisibility(View.GONE);
        } else if (family.isInFamily()) {//家族成员
            findViewById(R.id.rl_review).setVisibility(View.GONE);
            findViewById(R.id.rl_edit_avatar).setVisibility(View.GONE);
            findViewById(R.id.rl_edit_nickname).setVisibility(View.GONE);
            findViewById(R.id.rl_dissolution_family).setVisibility(View.GONE);
            setVisibility(R.id.rl_tourist,View.GONE);
            findViewById(R.id.rl_transfer_family).setVisibility(View.GONE);
            findViewById(R.id.rl_edit_frame_avatar).setVisibility(View.GONE);
        } else {//游客
            findViewById(R.id.rl_review).setVisibility(View.GONE);
            findViewById(R.id.rl_edit_avatar).setVisibility(View.GONE);
            findViewById(R.id.rl_edit_nickname).setVisibility(View.GONE);
            findViewById(R.id.rl_message_top).setVisibility(View.GONE);
            findViewById(R.id.rl_no_disturb).setVisibility(View.GONE);
            findViewById(R.id.rl_dissolution_family).setVisibility(View.GONE);
            findViewById(R.id.rl_exit).setVisibility(View.GONE);
            findViewById(R.id.rl_report).setVisibility(View.VISIBLE);
            findViewById(R.id.view_report).setVisibility(View.GONE);
            setVisibility(R.id.rl_tourist,View.GONE);
            findViewById(R.id.rl_transfer_family).setVisibility(View.GONE);
            findViewById(R.id.rl_edit_frame_avatar).setVisibility(View.GONE);
        }

        // The tourist row is hidden whenever the presenter disallows it, whatever the role.
        if(!presenter.canShowTourist()){
            setVisibility(R.id.rl_tourist,View.GONE);
        }

        // setCheckedNoEvent is used so that refreshing the switches does not fire the listeners
        // set in addViewAction.
        touristSwitch.setCheckedNoEvent(family.isOpenTourist());
        //如果是家族成员 获取置顶状态和勿扰状态
        if(family.getRole()!=-1){
            // Top and no-disturb states are read only for a role other than -1.
            messageTopSwitch.setCheckedNoEvent(presenter.isMessageTop());
            noDisturbSwitch.setCheckedNoEvent(presenter.isNoDisturb());
        }
    }

    @Override
    public MineDynamicContract getPresenter() {
        if (null == presenter) {
            presenter = new ManagementFamilyPresenter(this);
        }
        return presenter;
    }

    @Override
    public void addViewAction() {
        findViewById(R.id.rl_review).setOnClickListener(this);
        findViewById(R.id.rl_edit_avatar).setOnClickListener(this);
        findViewById(R.id.rl_edit_frame_avatar).setOnClickListener(this);
        findViewById(R.id.rl_edit_nickname).setOnClickListener(this);
        findViewById(R.id.rl_message_top).setOnClickListener(this);
        findViewById(R.id.rl_no_disturb).setOnClickListener(this);
        findViewById(R.id.rl_dissolution_family).setOnClickListener(this);
        findViewById(R.id.rl_report).setOnClickListener(this);
        findViewById(R.id.rl_exit).setOnClickListener(this);
        findViewById(R.id.rl_transfer_family).setOnClickListener(this);
        findViewById(R.id.rl_apply_setting).setOnClickListener(this);
        findViewById(R.id.rl_black_list).setOnClickListener(this);
        findViewById(R.id.rl_family_join_condition).setOnClickListener(this);
        // The switches report through their own listeners; their row clicks do nothing in onClick.
        messageTopSwitch.setOnCheckedChangeListener(messageTopListener);
        noDisturbSwitch.setOnCheckedChangeListener(noDisturbListener);
        touristSwitch.setOnCheckedChangeListener(touristListener);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; rows with no matching branch are ignored.
        if (view.getId() == R.id.rl_review){//审核
            presenter.getRouter().openFamilyApply(presenter.getFamilyId());
        } else if (view.getId() == R.id.rl_edit_avatar){//修改家族头像
            requestAvatarPermission();
        } else if (view.getId() == R.id.rl_edit_frame_avatar){
            presenter.getRouter().openFrameAvatar(presenter.getFamily().getDecorate_url());
        } else if (view.getId() == R.id.rl_edit_nickname){//修改家族昵称
            if (presenter.getFamily() == null) return;
            // The shared family carries the update type ("update_name" here, "family_dissolve"
            // below) to the update page it is handed to.
            presenter.getFamily().setUpdate_type("update_name");
            presenter.getRouter().openFamilyUpdate(presenter.getFamily(), nicknameRequestCode);
        } else if (view.getId() == R.id.rl_message_top){//置顶消息，由开关监听处理
        } else if (view.getId() == R.id.rl_no_disturb){//免打扰，由开关监听处理
        } else if(view.getId() == R.id.rl_dissolution_family){//解散家族
            if (presenter.getFamily() == null) return;
            presenter.getFamily().setUpdate_type("family_dissolve");
            presenter.getRouter().openFamilyUpdate(presenter.getFamily(), dissolveRequestCode);
        } else if(view.getId() == R.id.rl_report){
                UserForm userForm = new UserForm();
                userForm.setFamily_id(presenter.getFamilyId());
                userForm.setFrom("report_family");
                presenter.getRouter().openReport(userForm);
        } else if(view.getId() == R.id.rl_exit){
            showExitDialog();
        } else if(view.getId() == R.id.rl_transfer_family){//转让家族
            // Marks the family for transfer, opens the member list and closes this page.
            presenter.getFamily().setAction("transfer");
            presenter.getRouter().openFamilyMembers(presenter.getFamily());
            finish();
        } else if (view.getId() == R.id.rl_apply_setting) {//申请设置
            // Example: choosing the auto-adopt item shows its title at once and sends "0" to
            // setAuthType; the manager-auth item sends "1".
            List<SelectCategoryItem> items = new ArrayList<>();
            String authType = getString(R.string.manager_auth);
            items.add(new SelectCategoryItem(authType, "1"));
            items.add(new SelectCategoryItem(getString(R.string.auto_adopt), "0"));
            KickOutDialog dialog = new KickOutDialog(getContext(), items);
            dialog.setOnItemClickListener(new KickOutDialog.OnItemClickListener() {
                @Override
                public void onItemClick(int position, SelectCategoryItem item) {
                    setText(R.id.tv_apply_setting, item.getTitle());
                    presenter.setAuthType(item.getValue());
                }
            });
            dialog.show();
        } else if(view.getId() == R.id.rl_black_list){
            presenter.getRouter().openTeltaDor(presenter.getFamilyId());
        } else if(view.getId() == R.id.rl_family_join_condition){
            if(presenter.getFamily()==null)return;
            presenter.getRouter().openFamilyJoinCondition(presenter.getFamily());
        }
    }
    @Override
    public void onFamilyExited(){
        // Posts 53 on the bus, deletes chat-list rows for the family id and for id 3, then clears
        // the local family; parseInt throws if the family id is not numeric.
        EventBus.getDefault().post(53);
        ChatListDM.deleteByUserId(Integer.parseInt(presenter.getFamilyId()));
        ChatListDM.deleteByUserId(3);
        //退出家族后修改本地家族角色
        presenter.getCurrentUser().setFamily(null);
        presenter.getRouter().setCurrentFamilyId("");
    }

    public CompoundButton.OnCheckedChangeListener messageTopListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checking enables message top and unchecking disables it, so each toggle makes one
            // presenter call.
            if (isChecked) {
                presenter.enableMessageTop();
            } else {
                presenter.disableMessageTop();
            }
        }
    };

    public CompoundButton.OnCheckedChangeListener noDisturbListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            presenter.setNoDisturb(isChecked);
        }
    };

    public CompoundButton.OnCheckedChangeListener touristListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The boolean switch state is sent as 1 for on and 0 for off.
            presenter.setTouristMode(isChecked ? 1 : 0);
        }
    };

    public void requestAvatarPermission() {
        // A grant opens the avatar selector; denied and force-denied results do nothing.
        PermissionManager.getInstance().requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode) {
                PictureSelectUtil.selectAvatar();
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<DeniedPermission> deniedList) {

            }

            @Override
            public void onForceDenied(int requestCode) {

            }
        }, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Results for request code 15 are read as picture selections. Each item is uploaded, using
        // the compressed path when it is non-empty and the JP14() path otherwise.
        if (requestCode == 15) {
            List<LocalMedia> list = PictureSelectUtil.getSelectResult(data);
            for (LocalMedia media : list) {
                String path = media.JP14();
                if (!TextUtils.isEmpty(media.getCompressPath())) {
                    path = media.getCompressPath();
                }
                presenter.updateAvatar(path);
            }
        }
    }

    public ConfirmDialog.ConfirmDialogListener exitDialogListener = new ConfirmDialog.ConfirmDialogListener() {
        @Override
        public void onCancel(String msg) {

        }

        @Override
        public void onConfirm(String tag, String msg) {
            // Only the "exit" tag acts; it asks the presenter to leave the family.
            if (TextUtils.equals(tag, "family_dissolve")) {

            } else if ("exit".equals(tag)) {
                presenter.exitFamily();
            }
        }

        @Override
        public void onDismiss(String msg) {
            // Dismissal is delegated to ConfirmDialogHelper with this listener and the message.
            ConfirmDialogHelper.dismiss(this, msg);
        }
    };

    public final void showExitDialog() {
        // The "exit" tag set here is what onConfirm matches to trigger exitFamily.
        ConfirmDialog dialog = new ConfirmDialog(mActivity, "确定要退出家族吗？本家族贡献记录会被清零哦", "exit", exitDialogListener);
        dialog.setMessage("确定要退出家族吗？本家族贡献记录会被清零哦");
        dialog.setCancelText("取消");
        dialog.setTag("exit");
        dialog.show();
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_management_family);
        // The switches are looked up after the layout loads, since findViewById needs the inflated
        // views.
        messageTopSwitch = (SwitchButton) findViewById(R.id.sb_message_top);
        noDisturbSwitch = (SwitchButton) findViewById(R.id.sb_no_disturb);
        touristSwitch = (SwitchButton) findViewById(R.id.sb_tourist);
        // Registration is what lets onEventMainThread receive events; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void closePage() {
        finish();
    }

    @Subscribe
    public void onEventMainThread(Integer code) {
        // On code 49, a patriarch's role is set to 3 before the rows are redrawn;
        // updateFamilyViews returns early when the family is null.
        if (code == 49) {
            Family family = presenter.getFamily();
            if (family != null && family.isPatriarch()) {
                family.setRole(3);
            }
            updateFamilyViews(family);
        }
    }
}
