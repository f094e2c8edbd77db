/*
 * Shows a guide to system settings that help the app keep receiving messages: floating window,
 * battery optimization, background auto-start and notifications. The explanatory texts are picked
 * by the user's sex, read through the lazily created PermissionSettingPresenter. Each row shows
 * either a "setting" button or an "open" label depending on the current permission state. The
 * floating-window state is checked when the content is created and again after a grant. Battery
 * and notification states are rechecked in every onResume, so returning from system settings
 * refreshes those rows. The presenter loads tip strings that come back through showTips into a
 * horizontal list.
 */
package c.y.t.m.permissionset;

import floatpermission.FloatPermissionChecker;
import floatpermission.FloatPermissionListener;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseWidget;
import com.app.dialog.TipDialog;
import com.app.model.RuntimeData;
import com.app.util.AutoStartSetting;
import com.app.util.BaseUtil;
import com.app.util.MLog;
import com.app.util.NotificationUtil;
import com.app.util.SPManager;
import com.umeng.analytics.MobclickAgent;
import com.yhao.floatwindow.FloatActivity;

import java.util.Arrays;

import listener.RealNameDialogListener;

import core.MineDynamicContract;

import permissionsetting.PermissionSettingPresenter;
import permissionsetting.PermissionSettingView;
import permissionsetting.PermissionTipAdapter;

public class PermissionSettingCytWidget extends BaseWidget implements PermissionSettingView {
    public PermissionSettingPresenter presenter;
    public RecyclerView recyclerView;

    public PermissionSettingCytWidget(Context context) {
        super(context);
    }

    public PermissionSettingCytWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PermissionSettingCytWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_permission_setting_cyt);
        // 是否开启悬浮窗权限
        boolean hasAlertWindow = FloatPermissionChecker.hasPermission(getContext());
        if (hasAlertWindow) {
            setVisibility(R.id.tv_suspended_window_setting, View.INVISIBLE);
            setVisibility(R.id.tv_suspended_window_open, View.VISIBLE);
        }
        // Sex 1 gets one set of texts; every other value, including not set, falls to the else
        // branch. presenter must already exist here, and it is only created in getPresenter.
        if (presenter.getUser().getSex() == 1) {
            setText(R.id.tv_title, "为了不错过小姐姐的消息，建议进行如下设置：");
            setText(R.id.tv_power_mode_content, "若开启了省电模式，可能导致无法收到她发来的问候通知，建议关闭省电模式。");
            setText(R.id.tv_notification_authority_content, "开启通知权限，不错过她的每一条消息。开启顶部预览和锁屏显示。");
            setText(R.id.tv_suspended_window_content, "为了可以及时的看到她给你的消息，请允许开启悬浮窗。");
            setText(R.id.tv_corner_marker_content, "未读角标开启，方便查看未读消息数。");
            setText(R.id.tv_battery_optimization_content, "将本产品加入保护名单中，这样就可以随时接收美女的消息。");
            setText(R.id.tv_back_authority_content, "开启后台运行权限，可保证应用保持连接，避免进程被误杀，任何时候都不会错过你的缘分。");
        } else {    // 女生或未设置性别
            setText(R.id.tv_title, "为了不错过红包，建议进行如下设置：");
            setText(R.id.tv_power_mode_content, "若开启了省电模式，可能导致无法收到红包通知，建议关闭省电模式。");
            setText(R.id.tv_notification_authority_content, "开启通知权限，不错过小哥哥红包礼物。");
            setText(R.id.tv_suspended_window_content, "为了可以获得更多收益，请允许开启悬浮窗。");
            setText(R.id.tv_corner_marker_content, "未读角标开启，方便查看未读消息数。");
            setText(R.id.tv_battery_optimization_content, "将本产品加入保护名单中，就能长时间保持在线状态，让更多大方的小哥哥看到你～");
            setText(R.id.tv_back_authority_content, "开启后台运行权限，不会错过礼物红包。");
        }
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        // The tips arrive later through showTips, which needs recyclerView and its layout manager
        // to be set up first.
        presenter.loadTips();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 检查电池设置
        if (BaseUtil.isOpenBatteryOptimization(getContext())) {
            setVisibility(R.id.tv_battery_optimization_setting, View.INVISIBLE);
            setVisibility(R.id.tv_battery_optimization_open, View.VISIBLE);
        }
        // 检查通知权限
        boolean isEnableNotify = false;
        // Notifications are treated as disabled when there is no context. Unlike the battery row,
        // both outcomes set both views, so the row follows the current state each time the page
        // resumes.
        if (getContext() != null && NotificationUtil.isNotifyEnabled(getContext())) {
            isEnableNotify = true;
        }
        if (!isEnableNotify) {
            setVisibility(R.id.tv_notification_authority_open, View.INVISIBLE);
            setVisibility(R.id.tv_notification_setting, View.VISIBLE);
        } else {
            setVisibility(R.id.tv_notification_authority_open, View.VISIBLE);
            setVisibility(R.id.tv_notification_setting, View.INVISIBLE);
        }
    }

    @Override
    public MineDynamicContract getPresenter() {
        if (presenter == null) {
            presenter = new PermissionSettingPresenter(this);
        }
        return presenter;
    }

    @Override
    public void showTips(String[] data) {
        // Each call replaces the adapter, so a repeated load shows only the latest tip array.
        recyclerView.setAdapter(new PermissionTipAdapter(Arrays.asList(data)));
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.tv_suspended_window_setting, clickListener);
        setViewOnClick(R.id.tv_corner_marker_setting, clickListener);
        setViewOnClick(R.id.tv_battery_optimization_setting, clickListener);
        setViewOnClick(R.id.tv_back_authority_setting, clickListener);
        setViewOnClick(R.id.tv_notification_setting, clickListener);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tv_suspended_window_setting) {
                // 悬浮窗
                requestSuspendedWindowPermission();
            } else if (view.getId() == R.id.tv_corner_marker_setting) {
                // 角标
                openCornerMarkerSetting();
            } else if (view.getId() == R.id.tv_battery_optimization_setting) {
                // 电池优化
                openBatteryOptimizationSetting();
            } else if (view.getId() == R.id.tv_back_authority_setting) {
                // 后台运行
                openBackAuthoritySetting();
            } else if (view.getId() == R.id.tv_notification_setting) {
                // 通知权限
                BaseUtil.openNotificationSetting(getActivity());
            }
        }
    };

    public final void requestSuspendedWindowPermission() {
        // The listener's onSuccess updates the row to its "open" state. A failure is only logged,
        // and the setting button stays visible so the user can try again.
        FloatActivity.my0(getContext(), new FloatPermissionListener() {
            @Override
            public void onSuccess() {
                MLog.r("devtag", "请求悬浮窗权限成功");
                updateSuspendedWindowViews();
            }

            @Override
            public void onFailure() {
                MLog.r("devtag", "请求悬浮窗权限失败");
            }
        });
    }

    public final void openCornerMarkerSetting() {
    }

    private String getMobileType() {
        return Build.MANUFACTURER;
    }

    public final void openBatteryOptimizationSetting() {
        try {
            // The request carries this app's package in a package: URI so the system dialog
            // targets this app.
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
            getContext().startActivity(intent);
        } catch (Exception e) {
            // Any exception, such as no activity handling the intent, is reported to analytics
            // instead of crashing the page.
            MobclickAgent.reportError(RuntimeData.getInstance().getContext(), "电池优化权限异常：" + e.getMessage());
        }
    }

    public RealNameDialogListener confirmListener = new RealNameDialogListener() {
        @Override
        public void confirm(Dialog d) {
            // The flag is stored when the user confirms, before the auto-start settings open. So
            // it records the confirmation, not whether auto-start was actually enabled.
            SPManager.getInstance().putBoolean("back_authority_setting", true);
            AutoStartSetting.startToAutoStartSetting(getContext());
        }
    };

    public final void openBackAuthoritySetting() {
        // The app name is inserted twice into the tip, telling the user which entry to tick in the
        // system auto-start list.
        String lable = getContext().getString(R.string.app_name);
        String tipInfo = "请「勾选" + lable + "」,允许" + lable + "自启动，否则错过聊天消息";
        TipDialog tipDialog = new TipDialog(getContext(), tipInfo);
        tipDialog.setConfirmText(getString(R.string.confirm));
        tipDialog.setCancelText(getString(R.string.cancel));
        tipDialog.setListener(confirmListener);
        tipDialog.show();
    }

    /**
     * Same view swap that onCreateContent does when the permission is already granted. It is used
     * after the floating-window permission is granted.
     */
    public final void updateSuspendedWindowViews() {
        setVisibility(R.id.tv_suspended_window_setting, View.INVISIBLE);
        setVisibility(R.id.tv_suspended_window_open, View.VISIBLE);
    }
}
